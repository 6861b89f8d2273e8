/*
 * Runs a five-question timed solo quiz built from the questionsResponse extra. Each question is
 * shown with its four answers shuffled, in either an image layout or a text-only layout, under a
 * 21-second TickTockView countdown. A tap goes to checkAnswer, which locks every answer button,
 * scores the tap, marks the matching indicator and after one second moves on through
 * showNextQuestion; the tick listener does the same lock-and-advance when time runs out. These
 * paths share questionIndex, points and correctCount. After the fifth question the totals go to
 * QuizSoloResultActivity_ and this screen finishes.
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
import com.jalnenix.sponsorlive.fanlive.controller.response.GetQuestionsSoloResponse;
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

@EActivity(R.layout.acitivty_solo_quizz)
public class QuizSoloActivity extends BaseActivity {

    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @ViewById(R.id.timer)
    TickTockView timer;

    @ViewById(R.id.question)
    TextView questionText;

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
     * Indicators for questions one to five, in order. questionIndex selects the one marked after
     * each answer, so the list needs one entry per question shown.
     */
    ArrayList <ImageView> answerIndicators;


    /**
     * Only one of the two containers is visible at a time; showNextQuestion picks it by whether
     * the question has a photo, and each container has its own four answer views.
     */
    @ViewById(R.id.with_image)
    RelativeLayout withImageContainer;

    @ViewById(R.id.without_image)
    RelativeLayout withoutImageContainer;

    @ViewById(R.id.current)
    TextView currentQuestionLabel;

    @ViewById(R.id.logo)
    ImageView logoImage;

    @ViewById(R.id.back)
    ImageView backButton;

    @ViewById(R.id.question_wi)
    TextView withoutImageQuestionText;

    @ViewById(R.id.reponse_text1_wi)
    TextView withoutImageAnswerText1;

    @ViewById(R.id.reponse_text2_wi)
    TextView withoutImageAnswerText2;

    @ViewById(R.id.reponse_text3_wi)
    TextView withoutImageAnswerText3;

    @ViewById(R.id.reponse_text4_wi)
    TextView withoutImageAnswerText4;

    @ViewById(R.id.reponse_layout1_wi)
    RelativeLayout withoutImageLayout1;

    @ViewById(R.id.reponse_layout2_wi)
    RelativeLayout withoutImageLayout2;

    @ViewById(R.id.reponse_layout3_wi)
    RelativeLayout withoutImageLayout3;

    @ViewById(R.id.reponse_layout4_wi)
    RelativeLayout withoutImageLayout4;


    @StringRes(R.string.current_question)
    String currentQuestionFormat;

    private User user;

    @Extra
    GetQuestionsSoloResponse questionsResponse;

    @Extra
    String logoUrl;

    @ColorRes(R.color.blue1)
    int blueColor;

    @StringRes(R.string.unexpected_error_try_again)
    String unexpectedErrorMessage;

    @StringRes(R.string.unexpected_error_try_again_with_code)
    String unexpectedErrorWithCodeMessage;

    @Bean
    GamingController gamingController;

    @Bean
    LibraryDAO libraryDao;

    @App
    Fanlive app;

    @Extra
    Theme theme;

    @Extra
    String quizTitle;

    private String token;

    /**
     * Set true when a question is shown; while it is true, onBackPressed does nothing, so the back
     * key cannot leave the quiz.
     */
    Boolean questionActive = false;

    /**
     * Starts at -1 so the first showNextQuestion increments it to 0. It then indexes both
     * questions and answerIndicators.
     */
    int questionIndex = -1;
    /**
     * Each correct answer adds 5; checkAnswer applies the full-score bonus.
     */
    int points = 0;
    int correctCount = 0;

    private ArrayList<Question> questions;

    @Click(R.id.back)
    void onBackButtonClick() {
        finish();
    }

    @Override
    @AfterViews
    void setupViews() {

        super.setupViews();
        setSupportActionBar(toolbar);
        // The back image is hidden, so its finish handler cannot be reached during the quiz.
        backButton.setVisibility(View.GONE);

        answerIndicators = new ArrayList<>();
        answerIndicators.add(answerIndicator1);
        answerIndicators.add(answerIndicator2);
        answerIndicators.add(answerIndicator3);
        answerIndicators.add(answerIndicator4);
        answerIndicators.add(answerIndicator5);

        user = libraryDao.getUser();

        Picasso.with(this).load(logoUrl).placeholder(R.drawable.image_loading).error(R.drawable.image_loading).into(logoImage);

        // Copied into a new list for this screen. It must hold at least five questions, because
        // questionIndex reaches 4.
        questions = new ArrayList<>(questionsResponse.getQuestions());

        // setup timer
        timer.setOnTickListener(new onTickListener());
        startTimer(21);

        // Shows question 1; showNextQuestion also restarts the countdown for it.
        showNextQuestion();
    }

    /**
     * Runs from now to now plus seconds; start is simply the current time. For example, 21 gives
     * a 21-second countdown.
     */
    void startTimer(int seconds) {
        Calendar end = Calendar.getInstance();
        end.add(Calendar.SECOND, seconds);

        Calendar start = Calendar.getInstance();
        start.add(Calendar.SECOND, 0);

        timer.start(start, end);
    }

    @Click(R.id.reponse_layout1)
    void onImageAnswer1Click() {
        // Each button passes its own displayed text, so scoring compares strings rather than
        // positions, and shuffling the answers does not affect it.
        checkAnswer(answerLayout1, answerText1.getText().toString());
    }

    @Click(R.id.reponse_layout2)
    void onImageAnswer2Click() {
        checkAnswer(answerLayout2, answerText2.getText().toString());
    }

    @Click(R.id.reponse_layout3)
    void onImageAnswer3Click() {
        checkAnswer(answerLayout3, answerText3.getText().toString());
    }

    @Click(R.id.reponse_layout4)
    void onImageAnswer4Click() {
        checkAnswer(answerLayout4, answerText4.getText().toString());
    }

    @Click(R.id.reponse_layout1_wi)
    void onAnswer1Click() {
        // Same string-based check for the text-only layout.
        checkAnswer(withoutImageLayout1, withoutImageAnswerText1.getText().toString());
    }

    @Click(R.id.reponse_layout2_wi)
    void onAnswer2Click() {
        checkAnswer(withoutImageLayout2, withoutImageAnswerText2.getText().toString());
    }

    @Click(R.id.reponse_layout3_wi)
    void onAnswer3Click() {
        checkAnswer(withoutImageLayout3, withoutImageAnswerText3.getText().toString());
    }

    @Click(R.id.reponse_layout4_wi)
    void onAnswer4Click() {
        checkAnswer(withoutImageLayout4, withoutImageAnswerText4.getText().toString());
    }

    @UiThread
    <T> void checkAnswer(View view, String answer) {
        // All eight buttons are locked first, so a second tap during the one-second pause cannot
        // score the same question twice. showNextQuestion unlocks only the visible set.
        answerLayout1.setClickable(false);
        answerLayout2.setClickable(false);
        answerLayout3.setClickable(false);
        answerLayout4.setClickable(false);

        withoutImageLayout1.setClickable(false);
        withoutImageLayout2.setClickable(false);
        withoutImageLayout3.setClickable(false);
        withoutImageLayout4.setClickable(false);

        // Plain string equality with the correct answer, so if two answers share the same text,
        // tapping either counts as correct.
        if (answer.equals(questions.get(questionIndex).getCorrect_answer())) {

            points += 5;
            correctCount++;
            view.setBackgroundResource(R.drawable.correct_question);
            answerIndicators.get(questionIndex).setImageResource(R.drawable.ic_correct_answer);
        } else {
            view.setBackgroundResource(R.drawable.wrong_question);
            answerIndicators.get(questionIndex).setImageResource(R.drawable.ic_wrong_answer);
        }

        // The countdown is stopped as soon as an answer is given; showNextQuestion starts a fresh
        // one for the next question.
        timer.stop();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Indices 0 to 3 move on to the next question. Index 4 is the fifth and last, so
                // the quiz ends here.
                if (questionIndex < 4) {
                    timer.stop();
                    showNextQuestion();
                } else {
                    timer.stop();
                    // Full marks earn a bonus: five correct answers at 5 each make 25, which is
                    // raised to 35. Four correct answers give 20, which stays 20.
                    if (points == 25) {
                        points = 35;
                    }
                    // quizId is fixed at "2". The response key and the counts go to the result
                    // screen, and finish removes the quiz from the back stack.
                    QuizSoloResultActivity_.intent(QuizSoloActivity.this).theme(theme).correcte(correctCount).key(questionsResponse.getKey()).quizId("2").points(points).tournmString(quizTitle).start();
                    finish();
                }
            }
        }, 1000);
    }

    @UiThread
    <T> void showNextQuestion() {
        // questionIndex is incremented before any lookup. Both callers check that it is below 4
        // first, so the fetched index is at most 4.
        questionActive = true;
        questionIndex++;
        startTimer(21);
        Question question = questions.get(questionIndex);
        ArrayList <String> answers = new ArrayList<>();
        // The correct answer is added first and then shuffled, so its button position changes from
        // question to question; for example, it may end up on the third button.
        answers.add(question.getCorrect_answer());
        answers.add(question.getWrong_answer1());
        answers.add(question.getWrong_answer2());
        answers.add(question.getWrong_answer3());

        // The displayed number is one-based, so index 0 shows as "1". It is passed as a string, so
        // currentQuestionFormat must take a string placeholder.
        currentQuestionLabel.setText(String.format(currentQuestionFormat, questionIndex + 1 + ""));

        Collections.shuffle(answers);

        // An empty photo URL selects the text-only layout; getPhoto must return a non-null value
        // for this check.
        if (question.getPhoto().isEmpty()) {
            withImageContainer.setVisibility(View.GONE);
            withoutImageContainer.setVisibility(View.VISIBLE);

            withoutImageLayout1.setClickable(true);
            withoutImageLayout2.setClickable(true);
            withoutImageLayout3.setClickable(true);
            withoutImageLayout4.setClickable(true);

            // Backgrounds are reset because checkAnswer left the tapped button marked correct or
            // wrong from the previous question.
            withoutImageLayout1.setBackgroundResource(R.drawable.button_question);
            withoutImageLayout2.setBackgroundResource(R.drawable.button_question);
            withoutImageLayout3.setBackgroundResource(R.drawable.button_question);
            withoutImageLayout4.setBackgroundResource(R.drawable.button_question);

            withoutImageQuestionText.setText(question.getQuestion());

            withoutImageAnswerText1.setText(answers.get(0));
            withoutImageAnswerText2.setText(answers.get(1));
            withoutImageAnswerText3.setText(answers.get(2));
            withoutImageAnswerText4.setText(answers.get(3));
        } else {

            Picasso.with(this).load(question.getPhoto()).placeholder(R.drawable.image_loading).error(R.drawable.image_loading).into(questionImage);

            withImageContainer.setVisibility(View.VISIBLE);
            withoutImageContainer.setVisibility(View.GONE);

            answerLayout1.setClickable(true);
            answerLayout2.setClickable(true);
            answerLayout3.setClickable(true);
            answerLayout4.setClickable(true);

            answerLayout1.setBackgroundResource(R.drawable.button_question);
            answerLayout2.setBackgroundResource(R.drawable.button_question);
            answerLayout3.setBackgroundResource(R.drawable.button_question);
            answerLayout4.setBackgroundResource(R.drawable.button_question);

            questionText.setText(question.getQuestion());
            answerText1.setText(answers.get(0));
            answerText2.setText(answers.get(1));
            answerText3.setText(answers.get(2));
            answerText4.setText(answers.get(3));
        }
    }

    @Override
    public void onBackPressed() {
        if (!questionActive) finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.stop();
    }

    /**
     * Supplies the text shown on each tick and handles time running out. It works on the same
     * fields as checkAnswer.
     */
    class onTickListener implements TickTockView.OnTickListener {

        @Override
        public String getText(long millis) {

            // At zero the question counts as unanswered: nothing is added to points or
            // correctCount and no indicator changes. After one second the quiz advances the same
            // way checkAnswer does.
            if (millis == 0) {
                timer.stop();

                answerLayout1.setClickable(false);
                answerLayout2.setClickable(false);
                answerLayout3.setClickable(false);
                answerLayout4.setClickable(false);

                withoutImageLayout1.setClickable(false);
                withoutImageLayout2.setClickable(false);
                withoutImageLayout3.setClickable(false);
                withoutImageLayout4.setClickable(false);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (questionIndex < 4) {
                            showNextQuestion();
                        } else {
                            // No 25-to-35 raise is applied here: a timed-out question scores
                            // nothing, so points are at most 20.
                            QuizSoloResultActivity_.intent(QuizSoloActivity.this).theme(theme).correcte(correctCount).key(questionsResponse.getKey()).quizId("2").points(points).tournmString(quizTitle).start();
                            finish();
                        }
                    }
                }, 1000);
            }

            // Whole seconds left, wrapped at 60. For example, 20999 ms gives 20, and the 21-second
            // start shows 21.
            int seconds = (int) (millis / 1000) % 60;

            return seconds + "";
        }
    }
}
