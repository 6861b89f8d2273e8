/*
 * Runs a timed logo quiz: it fetches questions in the background, then shows them one at a time
 * with four shuffled answers and a 21-second countdown. An answer tap or a timeout locks the
 * answers, marks the result, and after one second either moves on or opens the result screen with
 * score, correct count, key and quiz id. setupViews starts loading. onQuestionsLoaded stores the
 * questions and shows the first one. checkAnswer and the tick listener share questionIndex,
 * lastIndex, score and correctCount.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.Fanlive;
import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetQuestionsSoloResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Question;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.util.TickTockView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.acitivty_logo_quizz)
public class QuizLogoActivity extends BaseActivity {

    @App
    Fanlive fanlive;

    @Bean
    GamingController gamingController;

    @Bean
    LibraryDAO libraryDao;

    @StringRes(R.string.unexpected_error_try_again)
    String unexpectedErrorMessage;
    @StringRes(R.string.unexpected_error_try_again_with_code)
    String unexpectedErrorWithCodeMessage;
    @StringRes(R.string.no_connection)
    String noConnectionMessage;
    @StringRes(R.string.token_not_enough)
    String tokenNotEnoughMessage;
    @StringRes(R.string.current_question)
    String currentQuestionFormat;

    @ColorRes(R.color.blue1)
    int blueColor;

    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @ViewById(R.id.current)
    TextView currentQuestionText;

    @ViewById(R.id.timer)
    TickTockView timerView;

    @ViewById(R.id.progress)
    ProgressBar progressBar;

    @ViewById(R.id.contain)
    RelativeLayout contentLayout;

    @ViewById(R.id.back)
    ImageView backImage;

    @ViewById(R.id.reponse_text1)
    TextView answerText1;
    @ViewById(R.id.reponse_text2)
    TextView answerText2;
    @ViewById(R.id.reponse_text3)
    TextView answerText3;
    @ViewById(R.id.reponse_text4)
    TextView answerText4;

    @ViewById(R.id.reponse_layout1)
    RelativeLayout answerLayout1;
    @ViewById(R.id.reponse_layout2)
    RelativeLayout answerLayout2;
    @ViewById(R.id.reponse_layout3)
    RelativeLayout answerLayout3;
    @ViewById(R.id.reponse_layout4)
    RelativeLayout answerLayout4;

    @ViewById(R.id.image)
    ImageView questionImage;
    @ViewById(R.id.logo)
    ImageView logoImage;

    @ViewById(R.id.answer1_ind)
    ImageView answerIndicator1;
    @ViewById(R.id.answer2_ind)
    ImageView answerIndicator2;
    @ViewById(R.id.answer3_ind)
    ImageView answerIndicator3;
    @ViewById(R.id.answer4_ind)
    ImageView answerIndicator4;
    @ViewById(R.id.answer5_ind)
    ImageView answerIndicator5;

    /**
     * One indicator per question position, filled in setupViews with exactly five entries, so
     * questionIndex must stay below five.
     */
    ArrayList<ImageView> answerIndicators;

    /**
     * Set once the first question is shown; onBackPressed only closes the screen while this is
     * false.
     */
    Boolean started = false;

    GetQuestionsSoloResponse questionsResponse;

    /**
     * Starts at -1 because showNextQuestion increments before reading, so the first question shown
     * is index 0.
     */
    int questionIndex = -1;
    int score = 0;
    int correctCount = 0;

    private String token;
    private User user;
    /**
     * Index of the final question, set to questions.size() - 1; reaching it ends the round instead
     * of advancing.
     */
    private int lastIndex = 0;

    /**
     * Formats the countdown and handles timeouts. At zero it does what checkAnswer does minus
     * scoring: it stops, locks answers, and after one second advances or finishes.
     */
    class onTickListener implements TickTockView.OnTickListener {

        @Override
        public String getText(long remaining) {

            if (remaining == 0) {
                timerView.stop();
                answerLayout1.setClickable(false);
                answerLayout2.setClickable(false);
                answerLayout3.setClickable(false);
                answerLayout4.setClickable(false);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (questionIndex < lastIndex) {
                            showNextQuestion();
                        } else {
                            // A timeout on the last question goes straight to the result screen
                            // with the current score; the perfect-round bonus is not applied on
                            // this path.
                            QuizLogoResultActivity_.intent(QuizLogoActivity.this)
                                    .correcte(correctCount)
                                    .key(questionsResponse.getKey())
                                    .quizId(questionsResponse.getQuiz_id())
                                    .points(score)
                                    .start();
                            finish();
                        }
                    }
                }, 1000);
            }


            // Shows whole seconds modulo 60, e.g. 15800 ms gives 15 and "15"; with a 21-second
            // timer the modulo never wraps.
            int timeInSeconds = (int) (remaining / 1000);


            String secondsString = "" + timeInSeconds % 60;

            return secondsString;
        }
    }

    @Click(R.id.back)
    void goBack() {
        finish();
    }


    /**
     * The countdown runs from now to now plus seconds; each call restarts it.
     */
    void startTimer(int seconds) {
        Calendar endTime = Calendar.getInstance();
        endTime.add(Calendar.SECOND, seconds);
        Calendar startTime = Calendar.getInstance();
        startTime.add(Calendar.SECOND, 0);

        timerView.start(startTime, endTime);

    }

    @UiThread
    <T> void checkAnswer(View view, String ans) {
        timerView.stop();
        answerLayout1.setClickable(false);
        answerLayout2.setClickable(false);
        answerLayout3.setClickable(false);
        answerLayout4.setClickable(false);

        // Compares the shown answer text with the correct answer, so any option whose text equals
        // it counts as correct.
        if (ans.equals(questions.get(questionIndex).getCorrect_answer())) {
            score += 5;
            correctCount++;
            view.setBackgroundResource(R.drawable.correct_question);
            answerIndicators.get(questionIndex).setImageResource(R.drawable.ic_correct_answer);

        } else {
            view.setBackgroundResource(R.drawable.wrong_question);
            answerIndicators.get(questionIndex).setImageResource(R.drawable.ic_wrong_answer);
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (questionIndex < lastIndex) {
                    timerView.stop();
                    showNextQuestion();

                } else {
                    timerView.stop();

                    // a perfect round earns bonus points
                    if (score == 25) {
                        score = 35;

                    }

                    QuizLogoResultActivity_.intent(QuizLogoActivity.this)
                            .correcte(correctCount)
                            .key(questionsResponse.getKey())
                            .quizId(questionsResponse.getQuiz_id())
                            .points(score)
                            .start();

                    finish();


                }
            }
        }, 1000);
    }



    @UiThread
    void onQuestionsLoaded(GetQuestionsSoloResponse response) {
        this.questionsResponse = response;
        this.showContent();
        user = this.libraryDao.getUser();
        // Copies the list so later changes to the response do not affect the round.
        questions = new ArrayList<>(response.getQuestions());
        lastIndex = questions.size() - 1;
        timerView.setOnTickListener(new onTickListener());

        // Starts the countdown, and showNextQuestion restarts it at 21 seconds straight away.
        startTimer(21);
        showNextQuestion();
    }

    @UiThread
    void showError(String message) {
        this.progressBar.setVisibility(View.GONE);

        Snackbar.make(getWindow().findViewById(android.R.id.content),
                message, Snackbar.LENGTH_LONG).show();
    }

    @AfterViews
    @Override
    void setupViews() {
        super.setupViews();

        setSupportActionBar(toolbar);

        backImage.setVisibility(View.GONE);

        answerIndicators = new ArrayList<>();
        answerIndicators.add(answerIndicator1);
        answerIndicators.add(answerIndicator2);
        answerIndicators.add(answerIndicator3);
        answerIndicators.add(answerIndicator4);
        answerIndicators.add(answerIndicator5);

        loadQuestions();

    }

    @Click(R.id.reponse_layout1)
    void onAnswer1Click() {
        checkAnswer(answerLayout1, answerText1.getText().toString());
    }

    @Click(R.id.reponse_layout2)
    void onAnswer2Click() {
        checkAnswer(answerLayout2, answerText2.getText().toString());
    }

    @Click(R.id.reponse_layout3)
    void onAnswer3Click() {
        checkAnswer(answerLayout3, answerText3.getText().toString());
    }

    @Click(R.id.reponse_layout4)
    void onAnswer4Click() {
        checkAnswer(answerLayout4, answerText4.getText().toString());
    }

    /**
     * Set in onQuestionsLoaded; showNextQuestion and checkAnswer read it by questionIndex.
     */
    private ArrayList<Question> questions;

    @UiThread
    <T> void showNextQuestion() {
        started = true;
        questionIndex++;
        startTimer(21);
        Question question = questions.get(questionIndex);

        // The correct answer is always added first, and the shuffle decides which of the four
        // slots it lands in.
        ArrayList<String> answerList = new ArrayList<>();
        answerList.add(question.getCorrect_answer());
        answerList.add(question.getWrong_answer1());
        answerList.add(question.getWrong_answer2());
        answerList.add(question.getWrong_answer3());

        currentQuestionText.setText(String.format(currentQuestionFormat, "" + (questionIndex + 1)));

        Collections.shuffle(answerList);

        // Picasso shows the loading image while the photo loads and keeps it if loading fails.
        Picasso.with(this)
                .load(question.getPhoto())
                .placeholder(R.drawable.image_loading)
                .error(R.drawable.image_loading)
                .into(questionImage);

        // Re-enables the answers that checkAnswer or the tick listener locked, and resets their
        // correct or wrong backgrounds.
        answerLayout1.setClickable(true);
        answerLayout2.setClickable(true);
        answerLayout3.setClickable(true);
        answerLayout4.setClickable(true);

        answerLayout1.setBackgroundResource(R.drawable.button_question);
        answerLayout2.setBackgroundResource(R.drawable.button_question);
        answerLayout3.setBackgroundResource(R.drawable.button_question);
        answerLayout4.setBackgroundResource(R.drawable.button_question);


        answerText1.setText(answerList.get(0));
        answerText2.setText(answerList.get(1));
        answerText3.setText(answerList.get(2));
        answerText4.setText(answerList.get(3));

    }

    /**
     * Runs off the UI thread, and handleResponse's result picks the path. "handler" shows
     * questions if any came back, "again" retries at once with no attempt limit here, and any
     * other value is shown as the error text.
     */
    @Background(id = "longtask.")
    void loadQuestions() {


        GetQuestionsSoloResponse response = gamingController.getQuestionsLogo();
        String result = handleResponse(response);

        switch (result) {
            case "handler":
                // An empty question list counts as an error because showNextQuestion reads the
                // first question immediately.
                if(!response.getQuestions().isEmpty())
                    this.onQuestionsLoaded(response);
                else
                    this.showError(unexpectedErrorMessage);
                break;
            case "again":
                this.loadQuestions();
                break;
            default:
                this.showError(result);
                break;
        }
    }

    @UiThread
    void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Back is ignored once a question is shown, so a started round can end only through the answer
     * or timeout flow or the result screen.
     */
    @Override
    public void onBackPressed() {
        if (!started) {
            finish();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so the tick listener does not keep firing after the activity is
        // destroyed.
        timerView.stop();
    }
}
