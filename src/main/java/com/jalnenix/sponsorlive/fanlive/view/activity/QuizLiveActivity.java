/*
 * Runs a timed yes/no live quiz. Once the views are bound, setupViews collects five answer
 * indicators and starts loadQuestions on a background thread. A successful response reaches
 * onQuestionsLoaded on the main thread, which stores the questions, hooks the timer listener and
 * shows the first one. Either an answer tap or the timer reaching zero disables the answer
 * buttons. After one second the screen then advances to the next question or opens the live result
 * screen with the correct count, response key and score. questionIndex, lastIndex, score and
 * correctCount are shared between the click path and the timer path.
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
import com.jalnenix.sponsorlive.fanlive.controller.response.GetQuestionsLiveResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Question;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.util.TickTockView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;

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

@EActivity(R.layout.acitivty_live_quizz)
public class QuizLiveActivity extends BaseActivity {

    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.current)
    TextView currentText;
    @ViewById(R.id.logo)
    ImageView logo;
    @ViewById(R.id.back)
    ImageView backButton;

    @ViewById(R.id.timer)
    TickTockView timer;
    @ViewById(R.id.progress)
    ProgressBar progress;
    @ViewById(R.id.contain)
    RelativeLayout contain;

    @ViewById(R.id.with_image)
    RelativeLayout withImageLayout;
    @ViewById(R.id.question)
    TextView questionText;
    @ViewById(R.id.reponse_yes)
    RelativeLayout reponseYesLayout;
    @ViewById(R.id.reponse_no)
    RelativeLayout reponseNoLayout;

    @ViewById(R.id.without_image)
    RelativeLayout withoutImageLayout;
    @ViewById(R.id.question_wi)
    TextView questionWithoutImageText;
    @ViewById(R.id.reponse_yes_wi)
    RelativeLayout reponseYesWithoutImageLayout;
    @ViewById(R.id.reponse_no_wi)
    RelativeLayout reponseNoWithoutImageLayout;

    @ViewById(R.id.image)
    ImageView image;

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

    @App
    Fanlive app;

    @Bean
    GamingController gamingController;
    @Bean
    LibraryDAO libraryDAO;

    /**
     * Position i holds the indicator for question i, so its size limits which question indexes can
     * be marked.
     */
    ArrayList<ImageView> answerIndicators;
    private ArrayList<Question> questions;
    private String token;
    private User user;

    @StringRes(R.string.unexpected_error_try_again)
    String unexpectedErrorMessage;

    @StringRes(R.string.current_question_live)
    String currentQuestionFormat;

    @StringRes(R.string.unexpected_error_try_again_with_code)
    String unexpectedErrorCodeMessage;

    @StringRes(R.string.no_connection)
    String noConnectionMessage;

    @StringRes(R.string.token_not_enough)
    String tokenNotEnoughMessage;

    @ColorRes(R.color.blue1)
    int blueColor;

    /**
     * Set by nextQuestion. Once true, onBackPressed no longer closes the screen.
     */
    Boolean started = false;
    /**
     * Starts at -1 so the first nextQuestion increments it to 0.
     */
    int questionIndex = -1;

    GetQuestionsLiveResponse questionsResponse;

    int score = 0;
    int correctCount = 0;
    /**
     * Index of the final question, set to size − 1 in onQuestionsLoaded. For example, five
     * questions give 4.
     */
    private int lastIndex = 0;

    @AfterViews
    @Override
    void setupViews() {
        super.setupViews();
        setSupportActionBar(toolbar);
        // The toolbar back button is hidden, so leaving mid-quiz is not offered.
        backButton.setVisibility(View.GONE);

        answerIndicators = new ArrayList<>();
        answerIndicators.add(answer1Indicator);
        answerIndicators.add(answer2Indicator);
        answerIndicators.add(answer3Indicator);
        answerIndicators.add(answer4Indicator);
        answerIndicators.add(answer5Indicator);

        // Loading starts only after views exist, because every success and error path touches
        // views.
        loadQuestions();
    }

    /**
     * Counts down s seconds from now. For example, startTimer(21) gives the tick listener a
     * 21-second window per question.
     */
    void startTimer(int s) {
        Calendar end = Calendar.getInstance();
        end.add(Calendar.SECOND, s);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.SECOND, 0);
        timer.start(start, end);
    }

    @Click(R.id.back)
    void onBackClick() {
        finish();
    }

    @Click(R.id.reponse_yes)
    void onYesClick() {
        checkAnswer(reponseYesLayout, "OUI");
    }

    @Click(R.id.reponse_no)
    void onNoClick() {
        checkAnswer(reponseNoLayout, "NON");
    }

    @Click(R.id.reponse_yes_wi)
    void onWithoutImageYesClick() {
        checkAnswer(reponseYesWithoutImageLayout, "OUI");
    }

    @Click(R.id.reponse_no_wi)
    void onWithoutImageNoClick() {
        checkAnswer(reponseNoWithoutImageLayout, "NON");
    }

    @UiThread
    <T> void checkAnswer(View view, String answer) {
        // All four answer areas are disabled first, so a second tap cannot score the same question
        // again.
        reponseYesLayout.setClickable(false);
        reponseNoLayout.setClickable(false);
        reponseYesWithoutImageLayout.setClickable(false);
        reponseNoWithoutImageLayout.setClickable(false);

        // Compared with equals against "OUI" or "NON", so the stored correct answer must match
        // exactly, including case.
        if (answer.equals(questions.get(questionIndex).getCorrect_answer())) {
            // Each right answer adds 5 points. Five right answers give 25.
            score += 5;
            correctCount += 1;
            view.setBackgroundResource(R.drawable.correct_question);
            answerIndicators.get(questionIndex).setImageResource(R.drawable.ic_correct_answer);
        } else {
            view.setBackgroundResource(R.drawable.wrong_question);
            answerIndicators.get(questionIndex).setImageResource(R.drawable.ic_wrong_answer);
        }
        // Stopping the timer here keeps the zero-time branch of the tick listener from also
        // advancing this question.
        timer.stop();

        // Created inside a main-thread method, so the delayed step runs on the main thread one
        // second later, leaving the right/wrong coloring visible meanwhile.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // More questions remain while questionIndex < lastIndex. For example, with
                // lastIndex 4, answering index 3 advances and answering index 4 finishes.
                if (questionIndex < lastIndex) {
                    timer.stop();
                    nextQuestion();
                } else {
                    timer.stop();
                    // a perfect round earns a bonus
                    if (score == 25)
                        score = 35;
                    // A score of exactly 25 has been raised to 35 just above. The result screen
                    // receives the correct count, the response key and the final score, and this
                    // screen closes.
                    QuizLiveResultActivity_.intent(QuizLiveActivity.this).correcte(correctCount).key(questionsResponse.getKey()).quizId("2").points(score).start();
                    finish();
                }
            }
        }, 1000);
    }

    @UiThread
    <T> void nextQuestion() {
        started = true;
        // Increments before fetching, so the question shown always matches questionIndex and
        // answerIndicators.
        questionIndex += 1;
        startTimer(21);
        Question question = questions.get(questionIndex);
        // Shown 1-based. For example, index 0 with lastIndex 4 displays "1" and "5".
        currentText.setText(String.format(currentQuestionFormat, "" + (questionIndex + 1), "" + (lastIndex + 1)));
        // An empty photo selects the text-only layout. Otherwise Picasso loads the image, using
        // the loading drawable both while loading and on failure.
        if (question.getPhoto().isEmpty()) {
            withImageLayout.setVisibility(View.GONE);
            withoutImageLayout.setVisibility(View.VISIBLE);
            // Re-enables the buttons and resets the backgrounds left colored by the previous
            // answer.
            reponseYesWithoutImageLayout.setClickable(true);
            reponseNoWithoutImageLayout.setClickable(true);
            reponseYesWithoutImageLayout.setBackgroundResource(R.drawable.button_question);
            reponseNoWithoutImageLayout.setBackgroundResource(R.drawable.button_question);
            questionWithoutImageText.setText(question.getQuestion());
        } else {
            Picasso.with(this).load(question.getPhoto()).placeholder(R.drawable.image_loading).error(R.drawable.image_loading).into(image);
            withImageLayout.setVisibility(View.VISIBLE);
            withoutImageLayout.setVisibility(View.GONE);
            reponseYesLayout.setClickable(true);
            reponseNoLayout.setClickable(true);
            reponseYesLayout.setBackgroundResource(R.drawable.button_question);
            reponseNoLayout.setBackgroundResource(R.drawable.button_question);
            questionText.setText(question.getQuestion());
        }
    }

    /**
     * Runs off the main thread under the "longtask." id. handleResponse returns "again" to retry,
     * "handler" to use the response, and otherwise a message to show.
     */
    @Background(id = "longtask.")
    void loadQuestions() {
        GetQuestionsLiveResponse response = gamingController.getQuestionsYesNo();
        String result = handleResponse(response);
        switch (result) {
            case "again":
                // Retries by calling itself again, with no delay or retry limit.
                loadQuestions();
                break;
            case "handler":
                // A usable response with an empty question list is treated as an unexpected error,
                // not as a quiz.
                if (!response.getQuestions().isEmpty()) {
                    onQuestionsLoaded(response);
                } else {
                    showError(unexpectedErrorMessage);
                }
                break;
            default:
                showError(result);
        }
    }

    @UiThread
    void onQuestionsLoaded(GetQuestionsLiveResponse response) {
        questionsResponse = response;
        showContent();
        user = libraryDAO.getUser();
        // Copies the list, so later changes to the response do not affect the questions being
        // played.
        questions = new ArrayList<>(response.getQuestions());
        // lastIndex must be set before nextQuestion, because both the answer and the timer paths
        // compare against it.
        lastIndex = questions.size() - 1;
        // The tick listener must be installed before any timer starts, because it drives both the
        // countdown text and the timeout.
        timer.setOnTickListener(new onTickListener());
        startTimer(21);
        nextQuestion();
    }

    @UiThread
    void showContent() {
        contain.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
    }

    @UiThread
    void showError(String message) {
        // Hides the spinner but leaves the quiz content hidden, so an error leaves the screen
        // empty apart from the snackbar.
        progress.setVisibility(View.GONE);
        Snackbar.make(getWindow().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // Without a call to the base method, Back closes the screen only before the first question
        // starts and is ignored afterwards.
        if (!started)
            finish();
    }

    /**
     * Supplies the timer's text each tick and handles a question running out of time as an
     * unanswered, unscored question.
     */
    class onTickListener implements TickTockView.OnTickListener {
        @Override
        public String getText(final long time) {
            // At zero the buttons are locked and no indicator or points change. After one second
            // the flow advances or finishes just like an answer, but without the 25 to 35 bonus
            // step.
            if (time == 0) {
                timer.stop();

                reponseYesLayout.setClickable(false);
                reponseNoLayout.setClickable(false);
                reponseYesWithoutImageLayout.setClickable(false);
                reponseNoWithoutImageLayout.setClickable(false);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (questionIndex < lastIndex) {
                            nextQuestion();
                        } else {
                            QuizLiveResultActivity_.intent(QuizLiveActivity.this).correcte(correctCount).key(questionsResponse.getKey()).quizId("2").points(score).start();
                            finish();
                        }
                    }
                }, 1000);
            }
            // Shows whole seconds modulo 60. For example, 21000 ms displays "21" and 65000 ms
            // would display "5".
            return "" + (int) (time / 1000) % 60;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown when the screen is destroyed, so its listener no longer runs against
        // this finished activity.
        timer.stop();
    }
}
