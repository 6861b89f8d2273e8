/*
 * Runs a five-question timed quiz duel. setupViews copies the questions from the duel response,
 * attaches the tick listener and shows the first question. showNextQuestion shuffles each
 * question's four answers into either the image layout or the text-only layout. Each question gets
 * a 21-second countdown. A click goes through checkAnswer and a countdown reaching zero goes
 * through the tick listener; both lock the buttons and schedule the next step one second later on
 * the shared handler, and the shared flag advanceScheduled lets only the first of them act. After
 * the fifth question the score and summed time go to the result screen and this activity finishes.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.Fanlive;
import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetQuestionsDuelResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Question;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Theme;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.util.TickTockView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.acitivty_duel_quizz)
public class QuizDuelActivity extends BaseActivity {

    /**
     * showNextQuestion fills this format's placeholder with the 1-based question number, so index
     * 0 shows as "1".
     */
    @StringRes(R.string.current_question)
    String currentQuestionFormat;

    @StringRes(R.string.unexpected_error_try_again_with_code)
    String unexpectedErrorMessageWithCode;

    @StringRes(R.string.unexpected_error_try_again)
    String unexpectedErrorMessage;

    @App
    Fanlive app;

    @Bean
    LibraryDAO libraryDao;

    @ColorRes(R.color.blue1)
    int blueColor;

    @Bean
    GamingController gamingController;

    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @ViewById(R.id.question)
    TextView questionText;

    @ViewById(R.id.question_wi)
    TextView noImageQuestionText;

    @ViewById(R.id.timer)
    TickTockView timer;

    @ViewById(R.id.reponse_text1)
    TextView answer1Text;
    @ViewById(R.id.reponse_text1_wi)
    TextView noImageAnswer1Text;

    @ViewById(R.id.reponse_text2)
    TextView answer2Text;
    @ViewById(R.id.reponse_text2_wi)
    TextView noImageAnswer2Text;

    @ViewById(R.id.reponse_text3)
    TextView answer3Text;
    @ViewById(R.id.reponse_text3_wi)
    TextView noImageAnswer3Text;

    @ViewById(R.id.reponse_text4)
    TextView answer4Text;
    @ViewById(R.id.reponse_text4_wi)
    TextView noImageAnswer4Text;


    @ViewById(R.id.answer1_ind)
    ImageView answer1Indicator;
    @ViewById(R.id.answer2_ind)
    ImageView answer2Indicator;
    @ViewById(R.id.answer3_ind)
    ImageView answer3Indicator;
    @ViewById(R.id.answer4_ind)
    ImageView answer4Indicator;
    @ViewById(R.id.answer5_ind)
    ImageView answer5Indicator;
    /**
     * setupViews fills this in order 1 to 5, so position i holds the marker for question index i.
     * checkAnswer relies on that mapping, so the list needs one entry per question.
     */
    ArrayList<ImageView> answerIndicators;

    @ViewById(R.id.reponse_layout1)
    RelativeLayout answerLayout1;
    @ViewById(R.id.reponse_layout2)
    RelativeLayout answerLayout2;
    @ViewById(R.id.reponse_layout3)
    RelativeLayout answerLayout3;
    @ViewById(R.id.reponse_layout4)
    RelativeLayout answerLayout4;

    @ViewById(R.id.reponse_layout1_wi)
    RelativeLayout noImageAnswerLayout1;
    @ViewById(R.id.reponse_layout2_wi)
    RelativeLayout noImageAnswerLayout2;
    @ViewById(R.id.reponse_layout3_wi)
    RelativeLayout noImageAnswerLayout3;
    @ViewById(R.id.reponse_layout4_wi)
    RelativeLayout noImageAnswerLayout4;

    @ViewById(R.id.image)
    ImageView questionImage;

    @ViewById(R.id.with_image)
    RelativeLayout withImageLayout;

    @ViewById(R.id.without_image)
    RelativeLayout withoutImageLayout;

    @ViewById(R.id.current)
    TextView currentQuestionText;

    @ViewById(R.id.logo)
    ImageView logoView;

    @ViewById(R.id.back)
    ImageView backButton;


    /**
     * Supplies the questions, game id and key. It must hold at least five questions, because
     * questionIndex reaches 4 before the result screen opens.
     */
    @Extra
    GetQuestionsDuelResponse duelResponse;

    @Extra
    String imageUrl;


    @Extra
    Theme theme;

    /**
     * setupViews sets the back icon to GONE, so this click cannot fire while the icon stays
     * hidden.
     */
    @Click(R.id.back)
    void onBackButtonClick() {
        finish();
    }

    private ArrayList<Question> questions;
    private String token;
    private User user;
    /**
     * showNextQuestion sets this and onBackPressed reads it. Because setupViews shows the first
     * question at once, the system back key is ignored from then on.
     */
    Boolean started = false;
    /**
     * Created with the activity on the main thread, so the delayed advances run there. onDestroy
     * empties its queue.
     */
    private final Handler handler = new Handler();
    /**
     * True from the moment a question is answered or times out until showNextQuestion resets it.
     * Both checkAnswer and the tick listener check it, so a second click, a click after a timeout,
     * or a timeout after a click does nothing.
     */
    private boolean advanceScheduled = false;

    /**
     * Starts at -1 so the first showNextQuestion call moves it to 0. It also indexes
     * answerIndicators.
     */
    int questionIndex = -1;
    int elapsedSeconds = 0;
    /**
     * Sums elapsedSeconds over the answered questions and is passed on as timeFinal. For example,
     * answers after 6 and 10 seconds give 16.
     */
    int totalTime = 0;
    int correctCount = 0;

    /**
     * Counts down from now to now plus duration seconds. The 21 used by callers matches the 20 + 1
     * in the tick listener's elapsed formula.
     */
    void startTimer(int duration) {
        Calendar lastMoment = Calendar.getInstance();
        lastMoment.add(Calendar.SECOND, duration);
        Calendar currentTime = Calendar.getInstance();
        currentTime.add(Calendar.SECOND, 0);
        timer.start(currentTime, lastMoment);
    }

    /**
     * The annotation makes this run on the main thread. All eight answer layouts are locked,
     * including the hidden set, so nothing else can be picked during the one-second pause. The
     * clicked layout and the current question's indicator then show correct or wrong.
     */
    @UiThread
    <T> void checkAnswer(View clicked, String answer) {
        if (advanceScheduled) {
            return;
        }
        advanceScheduled = true;

        answerLayout1.setClickable(false);
        answerLayout2.setClickable(false);
        answerLayout3.setClickable(false);
        answerLayout4.setClickable(false);

        noImageAnswerLayout1.setClickable(false);
        noImageAnswerLayout2.setClickable(false);
        noImageAnswerLayout3.setClickable(false);
        noImageAnswerLayout4.setClickable(false);

        // Correctness is decided by text alone, so any button whose text equals the correct answer
        // counts as correct, whatever its position.
        if (answer.equals(questions.get(questionIndex).getCorrect_answer())) {
            correctCount++;
            clicked.setBackgroundResource(R.drawable.correct_question);
            answerIndicators.get(questionIndex).setImageResource(R.drawable.ic_correct_answer);
        } else {
            clicked.setBackgroundResource(R.drawable.wrong_question);
            answerIndicators.get(questionIndex).setImageResource(R.drawable.ic_wrong_answer);
        }

        // Stopping the timer first freezes elapsedSeconds at the last tick, so the time added below
        // is the time taken on this question.
        timer.stop();

        totalTime += elapsedSeconds;

        // The one-second delay keeps the colouring visible. Index 0 to 3 moves to the next
        // question. Index 4, the fifth question, opens the result screen with the score, game id,
        // key and total time, then finishes so back cannot return here.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (questionIndex < 4) {
                    showNextQuestion();
                } else {
                    QuizDuelResultActivity_.intent(QuizDuelActivity.this)
                            .theme(theme)
                            .correcte(correctCount)
                            .quizId(duelResponse.getGame_id())
                            .key(duelResponse.getKey())
                            .timeFinal(totalTime)
                            .start();
                    finish();
                }
            }
        }, 1000);

    }

    /**
     * Builds the indicator list before any question is shown, because checkAnswer indexes it. The
     * question list is copied into a new list, so stepping through it never touches the response's
     * list.
     */
    @AfterViews
    @Override
    void setupViews() {
        super.setupViews();
        setSupportActionBar(toolbar);
        backButton.setVisibility(View.GONE);

        answerIndicators = new ArrayList<>();
        answerIndicators.add(answer1Indicator);
        answerIndicators.add(answer2Indicator);
        answerIndicators.add(answer3Indicator);
        answerIndicators.add(answer4Indicator);
        answerIndicators.add(answer5Indicator);

        user = libraryDao.getUser();

        // Picasso shows the loading drawable while the logo loads and keeps it if the load fails.
        Picasso.with(this)
                .load(imageUrl)
                .placeholder(R.drawable.image_loading)
                .error(R.drawable.image_loading)
                .into(logoView);

        questions = new ArrayList<>(duelResponse.getQuestions());
        // The listener must be attached before the timer starts so the first tick updates
        // elapsedSeconds.
        timer.setOnTickListener(new onTickListener());
        // showNextQuestion calls startTimer(21) again straight away, so the countdown the first
        // question sees is the one started there.
        startTimer(21);
        showNextQuestion();
    }

    /**
     * Turns each tick's remaining time into the seconds shown and handles the end of a question's
     * time.
     */
    class onTickListener implements TickTockView.OnTickListener {

        @Override
        public String getText(long timeMillis) {
            // Acts once per question at zero, and only if no answer has already scheduled the
            // advance. Unlike checkAnswer, this path marks no indicator, leaves correctCount
            // unchanged and adds nothing to totalTime.
            if (timeMillis == 0 && !advanceScheduled) {
                advanceScheduled = true;
                // Time is up: lock the answers and move on
                timer.stop();

                answerLayout1.setClickable(false);
                answerLayout2.setClickable(false);
                answerLayout3.setClickable(false);
                answerLayout4.setClickable(false);

                noImageAnswerLayout1.setClickable(false);
                noImageAnswerLayout2.setClickable(false);
                noImageAnswerLayout3.setClickable(false);
                noImageAnswerLayout4.setClickable(false);

                // Same one-second step as in checkAnswer: the next question while the index is
                // below 4, otherwise the result screen.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (questionIndex < 4) {
                            showNextQuestion();
                        } else {
                            QuizDuelResultActivity_.intent(QuizDuelActivity.this)
                                    .theme(theme)
                                    .correcte(correctCount)
                                    .quizId(duelResponse.getGame_id())
                                    .key(duelResponse.getKey())
                                    .timeFinal(totalTime)
                                    .start();
                            finish();
                        }
                    }
                }, 1000);
            }
            // Seconds left in the current minute of the countdown. With the 21-second timer, 15 s
            // left gives sec 15 and elapsedSeconds 21 - 15 = 6; at 0 s left it is 21. elapsedSeconds
            // is therefore the seconds used so far, recomputed on every tick.
            int sec = (int) (timeMillis / 1000) % 60;
            elapsedSeconds = 20 - sec + 1;
            return "" + sec;
        }

    }

    /**
     * Each image-layout handler passes its own layout and that layout's text, so checkAnswer
     * colours the layout that was tapped.
     */
    @Click(R.id.reponse_layout1)
    void onAnswer1Click() {
        checkAnswer(answerLayout1, answer1Text.getText().toString());
    }
    @Click(R.id.reponse_layout2)
    void onAnswer2Click() {
        checkAnswer(answerLayout2, answer2Text.getText().toString());
    }
    @Click(R.id.reponse_layout3)
    void onAnswer3Click() {
        checkAnswer(answerLayout3, answer3Text.getText().toString());
    }
    @Click(R.id.reponse_layout4)
    void onAnswer4Click() {
        checkAnswer(answerLayout4, answer4Text.getText().toString());
    }

    /**
     * The text-only handlers follow the same pattern for the layouts shown when a question has no
     * photo.
     */
    @Click(R.id.reponse_layout1_wi)
    void onNoImageAnswer1Click() {
        checkAnswer(noImageAnswerLayout1, noImageAnswer1Text.getText().toString());
    }
    @Click(R.id.reponse_layout2_wi)
    void onNoImageAnswer2Click() {
        checkAnswer(noImageAnswerLayout2, noImageAnswer2Text.getText().toString());
    }
    @Click(R.id.reponse_layout3_wi)
    void onNoImageAnswer3Click() {
        checkAnswer(noImageAnswerLayout3, noImageAnswer3Text.getText().toString());
    }
    @Click(R.id.reponse_layout4_wi)
    void onNoImageAnswer4Click() {
        checkAnswer(noImageAnswerLayout4, noImageAnswer4Text.getText().toString());
    }

    /**
     * Resets the advance flag first, so the new question accepts exactly one answer or one
     * timeout. It then increments questionIndex and restarts the 21-second countdown before
     * filling the views.
     */
    @UiThread
    <T> void showNextQuestion() {
        started = true;
        advanceScheduled = false;
        questionIndex++;

        startTimer(21);

        // Throws if the response holds fewer than questionIndex + 1 questions.
        Question question = questions.get(questionIndex);
        ArrayList<String> answers = new ArrayList<>();
        answers.add(question.getCorrect_answer());
        answers.add(question.getWrong_answer1());
        answers.add(question.getWrong_answer2());
        answers.add(question.getWrong_answer3());

        currentQuestionText.setText(String.format(currentQuestionFormat, "" + (questionIndex + 1)));
        // After shuffling, a button's position says nothing about correctness, which is why
        // checkAnswer compares text.
        Collections.shuffle(answers);

        // Fill up the buttons

        if (question.getPhoto().isEmpty()) {
            withImageLayout.setVisibility(View.GONE);
            withoutImageLayout.setVisibility(View.VISIBLE);

            noImageAnswerLayout1.setClickable(true);
            noImageAnswerLayout2.setClickable(true);
            noImageAnswerLayout3.setClickable(true);
            noImageAnswerLayout4.setClickable(true);

            noImageAnswerLayout1.setBackgroundResource(R.drawable.button_question);
            noImageAnswerLayout2.setBackgroundResource(R.drawable.button_question);
            noImageAnswerLayout3.setBackgroundResource(R.drawable.button_question);
            noImageAnswerLayout4.setBackgroundResource(R.drawable.button_question);

            noImageQuestionText.setText(question.getQuestion());
            noImageAnswer1Text.setText(answers.get(0));
            noImageAnswer2Text.setText(answers.get(1));
            noImageAnswer3Text.setText(answers.get(2));
            noImageAnswer4Text.setText(answers.get(3));
        } else {
            // Picasso shows the placeholder drawable while the photo loads and also when the load
            // fails.
            Picasso.with(this)
                    .load(question.getPhoto())
                    .placeholder(R.drawable.ic_anonymou)
                    .error(R.drawable.ic_anonymou)
                    .into(questionImage);

            withImageLayout.setVisibility(View.VISIBLE);
            withoutImageLayout.setVisibility(View.GONE);

            answerLayout1.setClickable(true);
            answerLayout2.setClickable(true);
            answerLayout3.setClickable(true);
            answerLayout4.setClickable(true);

            answerLayout1.setBackgroundResource(R.drawable.button_question);
            answerLayout2.setBackgroundResource(R.drawable.button_question);
            answerLayout3.setBackgroundResource(R.drawable.button_question);
            answerLayout4.setBackgroundResource(R.drawable.button_question);

            questionText.setText(question.getQuestion());
            answer1Text.setText(answers.get(0));
            answer2Text.setText(answers.get(1));
            answer3Text.setText(answers.get(2));
            answer4Text.setText(answers.get(3));
        }

    }

    /**
     * started becomes true as soon as the first question shows, so the back key does nothing
     * during the duel. The quiz ends only through the result screen's finish().
     */
    @Override
    public void onBackPressed() {
        if (started)
            return;
        else
            finish();
    }

    /**
     * Stops the countdown and drops any pending one-second advance, so it cannot open the result
     * screen or touch views after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.stop();
        handler.removeCallbacksAndMessages(null);
    }
}
