/*
 * Result screen shown after a logo quiz round. When the views are bound, setupToolbar loads the
 * stored user and starts saveQuiz in the background; it sends key, points and quizId and acts on
 * what handleResponse returns: retry, show the result, or show an error. onQuizSaved copies the
 * server's token, quote and point totals onto the local user and saves it. It then shows the score
 * and a sponsored image whose tap records the click and opens its link, and posts the user's rank
 * as a sticky ScoreEvent. The play button opens PlayDialog, and onPlay starts a new
 * QuizLogoActivity_ round.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.Fanlive;
import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.AccountController;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController;
import com.jalnenix.sponsorlive.fanlive.controller.request.SaveClickAdRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.SaveSoloQuizRequest;
import com.jalnenix.sponsorlive.fanlive.controller.response.CommonResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.SaveQuizSoloResponse;
import com.jalnenix.sponsorlive.fanlive.otto.events.ScoreEvent;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.view.dialog.PlayDialog;
import com.jalnenix.sponsorlive.fanlive.view.dialog.PlayDialog_;
import com.squareup.picasso.Picasso;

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
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.activity_logo_result)
public class QuizLogoResultActivity extends BaseActivity implements
        PlayDialog.PlayDialogListner {


    /**
     * Format string that onQuizSaved fills with points, passed as a string.
     */
    @StringRes(R.string.n_points)
    String pointsFormat;
    @StringRes(R.string.n_rest)
    String restFormat;
    @StringRes(R.string.points_badge)
    String pointsBadge;
    @StringRes(R.string.points_won)
    String pointsWon;

    @App
    Fanlive app;

    @Bean
    GamingController gamingController;

    @Bean
    AccountController accountController;

    @Bean
    LibraryDAO libraryDao;
    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    /**
     * points, correctCount, key and quizId come from the launching intent. saveQuiz sends
     * key, points and quizId.
     */
    @Extra
    int points;

    @Extra
    int correctCount;

    @ViewById(R.id.score)
    TextView score;

    @ViewById(R.id.result)
    LinearLayout result;

    @ViewById(R.id.progress)
    ProgressBar progress;

    @ViewById(R.id.ads)
    ImageView ads;

    @ViewById(R.id.buy)
    LinearLayout buy;

    @ViewById(R.id.play)
    LinearLayout play;

    /**
     * Set in setupToolbar before saveQuiz starts. onQuizSaved writes the server totals into it, so
     * it must not be null by then.
     */
    private User user;



    @Extra
    String key;

    @Extra
    String quizId;

    @ColorRes(R.color.grey_text)
    int greyTextColor;

    @StringRes(R.string.no_connection)
    String noConnectionMessage;

    @StringRes(R.string.token_not_enough)
    String notEnoughTokensMessage;

    @StringRes(R.string.unexpected_error_try_again)
    String unexpectedErrorMessage;

    @StringRes(R.string.unexpected_error_try_again_with_code)
    String unexpectedErrorWithCodeMessage;


    @Click(R.id.play)
    void showPlayDialog() {
        PlayDialog_.builder().type(4).build().show(getSupportFragmentManager(), "");
    }

    /**
     * Runs on the main thread because saveQuiz calls it from its background task. The user's
     * totals are overwritten and saved before any view changes; saveQuiz calls this only when
     * response.getUser() is not null.
     */
    @UiThread
    <T> void onQuizSaved(final SaveQuizSoloResponse response) {
        user.setFree_tokens(response.getUser().getFree_tokens());
        user.setQuote(response.getUser().getQuote());
        user.setTotal_token(response.getUser().getTotal_token());
        user.setPoints(response.getUser().getPoints());
        user.save();

        progress.setVisibility(View.GONE);
        result.setVisibility(View.VISIBLE);
        // points is joined with "" so the format receives a string, for example 40 becomes "40".
        score.setText(String.format(pointsFormat, "" + points));


        // An exception anywhere in loading the ad or wiring its click, such as a missing pub
        // block, hides the ad view and does not stop the rest of the result screen.
        try {
            Picasso.with(this).load(response.getPub().getAd_image())
                    .placeholder(R.drawable.image_loading)
                    .error(R.drawable.image_loading).into(ads);

            ads.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is recorded on a background task and the browser opens at once;
                    // neither waits for the other.
                    saveClickAd(response.getPub().getAd_id());

                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(response.getPub().getAd_url()));
                    startActivity(browserIntent);
                }
            });
        } catch (Exception e) {
            ads.setVisibility(View.GONE);
        }

        // Whatever total_token holds, buy ends up hidden and play shown.
        if (user.getTotal_token() > 0) {
            buy.setVisibility(View.GONE);
            play.setVisibility(View.VISIBLE);
        } else {
            buy.setVisibility(View.GONE);
            play.setVisibility(View.VISIBLE);
        }

        // Posted as sticky, so a subscriber that registers later still receives the latest rank.
        EventBus.getDefault().postSticky(new ScoreEvent(response.getUserRank()));
    }

    /**
     * Calls itself again whenever handleResponse returns "again", and shows nothing on "handler".
     * Any other result goes to showError.
     */
    @Background(id = "longtask.")
    void saveClickAd(String adId) {
        SaveClickAdRequest request = new SaveClickAdRequest("andoid", adId);
        CommonResponse response = accountController.saveClickAds(request);
        String action = handleResponse(response);
        switch (action) {
            case "again":
                saveClickAd(adId);
                break;
            case "handler":
                break;
            default:
                showError(action);
                break;
        }
    }


    /**
     * Also serves as the after-views step. The user must be loaded before saveQuiz, and saveQuiz
     * returns at once because its body runs in the background.
     */
    @AfterViews
    @Override
    void setupToolbar() {
        super.setupToolbar();
        setSupportActionBar(toolbar);
        user = libraryDao.getUser();
        saveQuiz();
    }

    /**
     * Hides the spinner and shows a long Snackbar on the content view; the result layout keeps
     * whatever visibility it had.
     */
    @UiThread
    void showError(String message) {
        progress.setVisibility(View.GONE);
        Snackbar.make(getWindow().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();

    }

    @Click(R.id.buy)
    void onBuyClick() {
        BuyActivity_.intent(this).start();
    }

    @Click(R.id.back)
    void onBackClick() {
        finish();
    }

    @Override
    public void onBuy(int type) {

    }

    /**
     * A new round starts and this screen finishes, so it is not left underneath the new quiz.
     */
    @Override
    public void onPlay(int type) {
        QuizLogoActivity_.intent(this).start();
        finish();
    }

    @Click(R.id.finish)
    void onCloseClick() {
        finish();
    }


    @Background(id = "longtask.")
    void saveQuiz() {
        // The key, points and quizId extras from the launching intent go into the request
        // unchanged.
        SaveSoloQuizRequest saveSoloQuizRequest = new SaveSoloQuizRequest(key, points, quizId,
                "android");


        SaveQuizSoloResponse response = gamingController.saveLogoQuiz(saveSoloQuizRequest);
        String action = handleResponse(response);
        // On "again" the method calls itself on the same background thread and resends the same
        // request with no delay. On "handler" with no user in the response, nothing is shown and
        // the spinner stays visible.
        switch (action) {
            case "again":
                saveQuiz();

                break;
            case "handler":
                if (response.getUser() != null)
                    onQuizSaved(response);
                break;
            default:
                showError(action);
                break;
        }


    }

    @UiThread
    void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    @UiThread
    void hideProgress() {
        progress.setVisibility(View.GONE);
    }


}
