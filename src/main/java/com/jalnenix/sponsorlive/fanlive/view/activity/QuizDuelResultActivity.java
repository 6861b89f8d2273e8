/*
 * Shows the outcome of a quiz duel between two players. When the caller passes a finished result
 * as the duelResponse extra, it is shown straight away. Otherwise the player's score extras are
 * sent to GamingController on a background thread, and the returned SaveQuizDuelResponse is
 * displayed. Background work reaches the screen through the @UiThread methods showResult,
 * showError and hideProgress. The response's first_game flag and its notif and winner values
 * decide which player fills each of the two slots, and which slot gets the winning colours and
 * text.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.Fanlive;
import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController;
import com.jalnenix.sponsorlive.fanlive.controller.request.SaveDuelQuizRequest;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetQuestionsDuelResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.SaveQuizDuelResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Theme;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.activity_quiz_result_duel)
public class QuizDuelResultActivity extends BaseActivity {

    /**
     * Shown as player 1's time through secondsFormat in the first-game layout, and sent in the
     * save request.
     */
    @Extra
    int time;
    /**
     * Shown as player 1's score through duelPointsFormat in the first-game layout, and sent in the
     * save request.
     */
    @Extra
    int points;
    /**
     * key and gameId are only passed through into the SaveDuelQuizRequest; nothing else here reads
     * them.
     */
    @Extra
    String key;
    @Extra
    String gameId;
    @Extra
    Theme theme;

    /**
     * When the caller sets this, initViews displays it and no save request is made.
     */
    @Extra
    SaveQuizDuelResponse duelResponse;

    @ColorRes(R.color.grey_text)
    int greyTextColor;
    @StringRes(R.string.duel_points)
    String duelPointsFormat;
    @StringRes(R.string.n_sec)
    String secondsFormat;
    @StringRes(R.string.duel_user_win)
    String userWinFormat;
    @StringRes(R.string.duel_user_lose)
    String userLoseFormat;
    @StringRes(R.string.duel_adv_win)
    String advWinFormat;
    @StringRes(R.string.duel_adv_lose)
    String advLoseFormat;
    @StringRes(R.string.duel_user_wait)
    String userWaitMessage;
    @StringRes(R.string.token_not_enough)
    String tokenNotEnoughMessage;
    @StringRes(R.string.unexpected_error_try_again_with_code)
    String unexpectedErrorWithCodeMessage;
    @StringRes(R.string.no_connection)
    String noConnectionMessage;
    @StringRes(R.string.unexpected_error_try_again)
    String unexpectedErrorMessage;


    /**
     * Assigned only on the save path in initViews; showResult's first-game branch reads it for
     * player 1's name, photo and team logo.
     */
    private User user;

    @Bean
    GamingController gamingController;
    @Bean
    LibraryDAO libraryDao;
    @App
    Fanlive app;

    @ViewById(R.id.progress)
    LinearLayout progressLayout;
    @ViewById(R.id.content)
    RelativeLayout contentLayout;
    @ViewById(R.id.separator)
    RelativeLayout separatorLayout;
    @ViewById(R.id.player1)
    LinearLayout player1Layout;
    @ViewById(R.id.picture1)
    CircleImageView player1Picture;
    @ViewById(R.id.team1)
    CircleImageView team1Logo;
    @ViewById(R.id.name1)
    TextView player1Name;
    @ViewById(R.id.score1)
    TextView player1Score;
    @ViewById(R.id.time1)
    TextView player1Time;
    @ViewById(R.id.result1)
    TextView player1Result;
    @ViewById(R.id.result1_layout)
    LinearLayout player1ResultLayout;
    @ViewById(R.id.player2)
    LinearLayout player2Layout;
    @ViewById(R.id.picture2)
    CircleImageView player2Picture;
    @ViewById(R.id.team2)
    CircleImageView team2Logo;
    @ViewById(R.id.name2)
    TextView player2Name;
    @ViewById(R.id.score2)
    TextView player2Score;
    @ViewById(R.id.time2)
    TextView player2Time;
    @ViewById(R.id.result2)
    TextView player2Result;
    @ViewById(R.id.result2_layout)
    LinearLayout player2ResultLayout;
    @ViewById(R.id.result0)
    TextView result0Text;

    @UiThread
    void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    @UiThread
    void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    @AfterViews
    void initViews() {
        super.initViews();

        // A ready-made result skips the network entirely; without one, the score is saved first
        // and the server's answer is what gets displayed.
        if (duelResponse != null) {
            showResult(duelResponse);
        } else {
            // Loaded before saveDuelQuiz is queued, so it is already set when the resulting
            // showResult call reaches the first-game branch.
            user = libraryDao.getUser();
            saveDuelQuiz();
        }
    }

    /**
     * handleResponse turns the response into a keyword. "again" retries by calling this method
     * again on the same background thread, "handler" means the response is usable, and any other
     * string is the message passed to showError. The shared id "longtask." lets
     * AndroidAnnotations' BackgroundExecutor.cancelAll cancel this task together with
     * saveDuelQuiz.
     */
    @Background(id = "longtask.")
    void loadQuestions(Theme theme) {
        GetQuestionsDuelResponse questions = gamingController.getQuestionsDuel(theme.getTheme_id());
        String result = handleResponse(questions);
        switch (result) {
            case "again":
                loadQuestions(theme);
                break;
            case "handler":
                // With an empty question list this branch does nothing more: the progress view
                // stays visible and no activity is started.
                if (!questions.getQuestions().isEmpty()) {
                    hideProgress();
                    // Hands the fetched questions and the theme photo to the duel screen, then
                    // finishes, so pressing back from the duel does not return to this result.
                    QuizDuelActivity_.intent(QuizDuelResultActivity.this)
                            .logoUrl(theme.getPhoto())
                            .duelResponse(questions)
                            .start();
                    finish();
                }
                break;
            default:
                showError(result);
                break;
        }
    }

    /**
     * Runs on the UI thread because the background methods call it. It hides the progress view
     * itself and attaches the Snackbar to the window's content root.
     */
    @UiThread
    void showError(String errorMessage) {
        progressLayout.setVisibility(View.GONE);
        Snackbar.
                make(getWindow().findViewById(android.R.id.content), errorMessage, Snackbar.LENGTH_LONG)
                .show();
    }

    @Click(R.id.back)
    void onBackClicked() {
        finish();
    }

    @Click(R.id.done)
    void onDoneClicked() {
        finish();
    }

    /**
     * This screen is not finished here, so leaving the purchase screen returns to this result.
     */
    @Click(R.id.get_token)
    void onBuyClicked() {
        BuyActivity_.intent(this).start();
    }

    /**
     * Follows the same keyword protocol as loadQuestions: "again" resends the same request
     * immediately, "handler" shows the result, and anything else is shown as an error.
     */
    @Background(id = "longtask.")
    void saveDuelQuiz() {
        // The score is sent together with gameId, key and the "android" platform tag.
        // points and time are also what the first-game branch displays for player 1.
        SaveDuelQuizRequest request = new SaveDuelQuizRequest(gameId, points, time, key, "android");
        SaveQuizDuelResponse response = gamingController.saveDuelQuiz(request);
        String result = handleResponse(response);
        switch (result) {
            case "again":
                saveDuelQuiz();
                break;
            case "handler":
                showResult(response);
                break;
            default:
                showError(result);
                break;
        }
    }

    /**
     * Hides the progress view and reveals the content before filling it. Exactly one of three
     * layouts is applied: first game, notif equal to 1, or any other notif.
     */
    @UiThread
    <T> void showResult(SaveQuizDuelResponse response) {
        progressLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        // The opponent has not played yet, so only the local extras and the stored user can be
        // shown. The second slot gets placeholders.
        if (response.getFirst_game()) {
            player1Name.setText(user.getPseudo());
            player1Score.setText(String.format(duelPointsFormat, points));
            player1Time.setText(String.format(secondsFormat, time));
            // Any exception thrown while building the request, such as a null team in the next
            // block, is swallowed so the remaining views still get filled. Picasso shows the
            // placeholder while loading and the error drawable if the load fails.
            try {
                Picasso.with(this).
                        load(user.getPhoto())
                        .placeholder(R.drawable.ic_anonymou)
                        .error(R.drawable.ic_anonymou)
                        .into(player1Picture);
            } catch (Exception e) {
            }
            try {
                Picasso.with(this).
                        load(user.getTeam().getLogo())
                        .placeholder(R.drawable.ic_anonymou)
                        .error(R.drawable.ic_anonymou)
                        .into(team1Logo);
            } catch (Exception e) {
            }
            // There is no outcome yet, so player 1's result strip is removed. result0Text is shown
            // instead, and player 2's result text is hidden over a grey strip.
            player2Name.setText("---");
            player2Score.setText("---");
            player2Time.setText("---");
            player2Picture.setImageResource(R.drawable.unknown);
            team2Logo.setVisibility(View.INVISIBLE);
            player1ResultLayout.setVisibility(View.GONE);
            player2ResultLayout.setBackgroundResource(R.color.gray_20);
            result0Text.setVisibility(View.VISIBLE);
            player2Result.setVisibility(View.GONE);
        } else {
            // With notif equal to 1, gamer1 goes in slot 1 and gamer2 in slot 2. Any other value
            // swaps them. In every layout, slot 1 receives the user win or lose text and slot 2
            // the adversary text.
            if (response.getNotif() == 1) {
                player2Name.setText(response.getDetails().getGamer2().getPseudo());
                player2Score.setText(String.format(duelPointsFormat, response.getDetails().getCorrect_g2()));
                player2Time.setText(String.format(secondsFormat, response.getDetails().getTime_g2()));
                try {
                    Picasso.with(this).
                            load(response.getDetails().getGamer2().getPhoto())
                            .placeholder(R.drawable.ic_anonymou)
                            .error(R.drawable.ic_anonymou)
                            .into(player2Picture);
                } catch (Exception e) {
                }
                // Team logos are hidden for both players in the second-game layouts; only the
                // first-game branch loads one.
                team2Logo.setVisibility(View.INVISIBLE);
                player1Name.setText(response.getDetails().getGamer1().getPseudo());
                player1Score.setText(String.format(duelPointsFormat, response.getDetails().getCorrect_g1()));
                player1Time.setText(String.format(secondsFormat, response.getDetails().getTime_g1()));
                try {
                    Picasso.with(this).
                            load(response.getDetails().getGamer1().getPhoto())
                            .placeholder(R.drawable.ic_anonymou)
                            .error(R.drawable.ic_anonymou)
                            .into(player1Picture);
                } catch (Exception e) {
                }
                team1Logo.setVisibility(View.INVISIBLE);
                // The comparison is against 1 because gamer1 sits in slot 1 here, so the winning
                // colour and text land on the slot holding the winner. Example: points_to_win 10
                // gives the winner 10 and the loser 10 / 2 = 5. With 7, integer division gives the
                // loser 3.
                if (response.getWinner() == 1) {
                    player1ResultLayout.setBackgroundResource(R.color.duel_color1);
                    player2ResultLayout.setBackgroundResource(R.color.duel_color2);
                    player1Result.setText(String.format(userWinFormat, response.getPoints_to_win()));
                    player2Result.setText(String.format(advLoseFormat, response.getPoints_to_win() / 2));
                } else {
                    player1ResultLayout.setBackgroundResource(R.color.duel_color2);
                    player2ResultLayout.setBackgroundResource(R.color.duel_color1);
                    player1Result.setText(String.format(userLoseFormat, (response.getPoints_to_win() / 2) + ""));
                    player2Result.setText(String.format(advWinFormat, response.getPoints_to_win()));
                }
            } else {
                // Swapped layout: gamer2's name, score, time and photo fill slot 1, and gamer1's
                // fill slot 2.
                player1Name.setText(response.getDetails().getGamer2().getPseudo());
                player1Score.setText(String.format(duelPointsFormat, response.getDetails().getCorrect_g2()));
                player1Time.setText(String.format(secondsFormat, response.getDetails().getTime_g2()));
                try {
                    Picasso.with(this).
                            load(response.getDetails().getGamer2().getPhoto())
                            .placeholder(R.drawable.ic_anonymou)
                            .error(R.drawable.ic_anonymou)
                            .into(player1Picture);
                } catch (Exception e) {
                }
                team1Logo.setVisibility(View.INVISIBLE);
                player2Name.setText(response.getDetails().getGamer1().getPseudo());
                player2Score.setText(String.format(duelPointsFormat, response.getDetails().getCorrect_g1()));
                player2Time.setText(String.format(secondsFormat, response.getDetails().getTime_g1()));
                try {
                    Picasso.with(this).
                            load(response.getDetails().getGamer1().getPhoto())
                            .placeholder(R.drawable.ic_anonymou)
                            .error(R.drawable.ic_anonymou)
                            .into(player2Picture);
                } catch (Exception e) {
                }
                team2Logo.setVisibility(View.INVISIBLE);
                // The comparison is against 2 because gamer2 now occupies slot 1. The winner text
                // keeps the full points_to_win and the loser text keeps the integer half, as in
                // the other branch.
                if (response.getWinner() == 2) {
                    player1ResultLayout.setBackgroundResource(R.color.duel_color1);
                    player2ResultLayout.setBackgroundResource(R.color.duel_color2);
                    player1Result.setText(String.format(userWinFormat, response.getPoints_to_win()));
                    player2Result.setText(String.format(advLoseFormat, response.getPoints_to_win() / 2));
                } else {
                    player1ResultLayout.setBackgroundResource(R.color.duel_color2);
                    player2ResultLayout.setBackgroundResource(R.color.duel_color1);
                    player1Result.setText(String.format(userLoseFormat, (response.getPoints_to_win() / 2) + ""));
                    player2Result.setText(String.format(advWinFormat, response.getPoints_to_win()));
                }
            }
        }
    }
}
