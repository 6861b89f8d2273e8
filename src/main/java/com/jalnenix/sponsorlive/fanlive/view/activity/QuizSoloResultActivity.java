/*
 * Shows the result of a finished solo quiz and offers another round on the same theme. Once the
 * views are bound, setupViews reads the stored user and starts saveResult off the main thread. A
 * successful save updates and persists the local user, reveals the score, ad and badge chart, and
 * posts a sticky ScoreEvent. Each background method branches on the string from handleResponse:
 * "again" repeats the call, "handler" continues, and anything else goes to showError as the
 * message. Choosing play in PlayDialog leads to onPlay, which fetches new questions for the stored
 * theme, opens QuizSoloActivity_ and finishes this screen.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.MPPointF;
import com.jalnenix.sponsorlive.fanlive.Fanlive;
import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.AccountController;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController;
import com.jalnenix.sponsorlive.fanlive.controller.request.SaveClickAdRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.SaveSoloQuizRequest;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetQuestionsSoloResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.SaveQuizSoloResponse;
import com.jalnenix.sponsorlive.fanlive.otto.events.ScoreEvent;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Theme;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.persistence.model.UserBadgeQuiz;
import com.jalnenix.sponsorlive.fanlive.util.Utils;
import com.jalnenix.sponsorlive.fanlive.view.dialog.PlayDialog;
import com.jalnenix.sponsorlive.fanlive.view.dialog.PlayDialog_;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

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

@EActivity(R.layout.activity_quiz_result)
public class QuizSoloResultActivity extends BaseActivity implements PlayDialog.PlayDialogListner {

    @Extra
    String tournamentName;
    @ColorRes(R.color.grey_text)
    int greyTextColor;
    @StringRes(R.string.no_connection)
    String noConnectionMessage;
    @StringRes(R.string.token_not_enough)
    String tokenNotEnoughMessage;
    @StringRes(R.string.unexpected_error_try_again)
    String unexpectedErrorMessage;
    @StringRes(R.string.unexpected_error_try_again_with_code)
    String unexpectedErrorWithCodeMessage;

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
    @ViewById(R.id.chart)
    PieChart chart;
    @ViewById(R.id.rest)
    TextView restText;
    @ViewById(R.id.score)
    TextView scoreText;
    @ViewById(R.id.result)
    LinearLayout resultLayout;
    @ViewById(R.id.progress)
    ProgressBar progressBar;
    @ViewById(R.id.ads)
    ImageView adsImage;
    @ViewById(R.id.buy)
    LinearLayout buyLayout;
    @ViewById(R.id.play)
    LinearLayout playLayout;

    @StringRes(R.string.n_points)
    String pointsFormat;
    @StringRes(R.string.n_rest)
    String restFormat;
    @StringRes(R.string.points_badge)
    String pointsBadgeLabel;
    @StringRes(R.string.points_won)
    String pointsWonLabel;

    /**
     * Sent with key and quizId in the save request and also shown as the points text.
     */
    @Extra
    int score;
    @Extra
    int correctCount;
    @Extra
    String key;
    @Extra
    String quizId;
    @Extra
    Theme theme;

    /**
     * Loaded in setupViews; showResult writes server values into it, so it must be set before that
     * runs.
     */
    private User user;

    @Override
    @AfterViews
    void setupViews() {
        super.setupViews();
        setSupportActionBar(toolbar);
        // Assigned on the main thread before saveResult is started, so it is ready when showResult
        // dereferences it.
        user = libraryDao.getUser();
        Log.i("", "" + theme);
        saveResult();
    }

    /**
     * Runs on a background thread tagged "longtask." because the save is a network call.
     */
    @Background(id = "longtask.")
    void saveResult() {
        SaveQuizSoloResponse response = gamingController.saveSoloQuiz(new SaveSoloQuizRequest(key, score, quizId, "android"));
        String result = handleResponse(response);
        switch (result) {
            case "again":
                // Repeats the same save request with unchanged key, score and quizId.
                saveResult();
                break;
            case "handler":
                // A success without a user object shows nothing: the progress bar stays visible
                // and the result layout stays hidden.
                if (response.getUser() != null) {
                    showResult(response);
                }
                break;
            default:
                showError(result);
                break;
        }
    }

    /**
     * Moved to the main thread because it touches views; it is invoked from saveResult's
     * background work.
     */
    @UiThread
    <T> void showResult(final SaveQuizSoloResponse response) {
        user.setFree_tokens(response.getUser().getFree_tokens());
        user.setQuote(response.getUser().getQuote());
        user.setTotal_token(response.getUser().getTotal_token());
        user.setPoints(response.getUser().getPoints());
        // Persists the four updated fields locally, so later reads through libraryDao see the new
        // tokens and points.
        user.save();

        progressBar.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        scoreText.setText(String.format(pointsFormat, "" + score));
        // Any exception while setting up the ad, including a missing pub object in the response,
        // lands in the catch and just hides the ad image.
        try {
            Picasso.with(this).load(response.getPub().getAd_image())
                    .placeholder(R.drawable.image_loading)
                    .error(R.drawable.image_loading)
                    .into(adsImage);
            adsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is recorded in the background while the ad URL opens in a viewing
                    // activity.
                    saveAdClick(response.getPub().getAd_id());
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.getPub().getAd_url()));
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            adsImage.setVisibility(View.GONE);
        }
        setupChart(response.getUserBadge());
        if (user.getTotal_token() > 0) {
            buyLayout.setVisibility(View.GONE);
            playLayout.setVisibility(View.VISIBLE);
        } else {
            buyLayout.setVisibility(View.GONE);
            playLayout.setVisibility(View.VISIBLE);
        }
        // A sticky post keeps the last ScoreEvent in EventBus, so a subscriber that registers
        // later still receives the user rank.
        EventBus.getDefault().postSticky(new ScoreEvent(response.getUserRank()));
    }

    @UiThread
    <T> void setupChart(UserBadgeQuiz userBadge) {
        // Remaining points are max minus earned; for example, max 100 with 30 earned shows "70"
        // here, and the chart gets slices of 70 and 30.
        restText.setText(String.format(restFormat, "" + (userBadge.getMax_points() - userBadge.getUser_points())));

        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(0f, 0f, 0f, 0f);
        chart.setUsePercentValues(false);

        chart.setDragDecelerationFrictionCoef(0.95f);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.TRANSPARENT);

        chart.setTransparentCircleColor(Color.TRANSPARENT);
        chart.setTransparentCircleAlpha(110);

        chart.setHoleRadius(65f);
        chart.setTransparentCircleRadius(65f);

        chart.setDrawCenterText(true);

        chart.setRotationAngle(0);
        // enable touch gestures
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

        // Entry order fixes the colors: the first slice, points still needed, takes the first
        // color, and the second slice, points won, takes the second.
        ArrayList<PieEntry> entries = new ArrayList<>();

        entries.add(new PieEntry(
                userBadge.getMax_points() - userBadge.getUser_points(),
                pointsBadgeLabel,
                getResources().getDrawable(R.drawable.ic_anonymou)));

        entries.add(new PieEntry(
                userBadge.getUser_points(),
                pointsWonLabel,
                getResources().getDrawable(R.drawable.ic_anonymou)));

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(0f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        final int[] MY_COLORS = {
                Utils.rgb("#2e96ef"),
                Utils.rgb("#f26822")
        };

        ArrayList<Integer> colors = new ArrayList<Integer>();

        for (int c : MY_COLORS) colors.add(c);

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.WHITE);

        dataSet.setValueLinePart1OffsetPercentage(100.f);
        dataSet.setValueLinePart1Length(1f);
        dataSet.setValueLinePart2Length(2f);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        // Slice labels are hidden; the legend names the two slices instead, and values are drawn
        // in white.
        chart.setDrawSliceText(false);
        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);

        chart.invalidate();

        // Animates the slices along Y over 1400 ms with ease-in-out easing.
        chart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = chart.getLegend();
        l.setEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setTextColor(Color.WHITE);
        l.setTextSize(10);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(10f);
        l.setYOffset(0f);

        // entry label styling
        chart.setEntryLabelColor(Color.WHITE);
        chart.setEntryLabelTextSize(10f);
    }

    @Click(R.id.buy)
    void openBuy() {
        BuyActivity_.intent(this).start();
    }

    @Click(R.id.play_total)
    void openPlayDialog() {
        // Type 0 is passed to the dialog, but onPlay ignores the type it receives and always
        // replays the current theme.
        PlayDialog_.builder().tournamentName(tournamentName).type(0).build().show(getSupportFragmentManager(), "");
    }

    @Override
    public void onPlay(int type) {
        startSoloQuiz(theme);
    }

    @Override
    public void onBuy(int type){

    }

    @Background(id = "longtask.")
    void startSoloQuiz(final Theme theme) {
        // Uses the parameter, which shadows the theme field; onPlay passes the field.
        GetQuestionsSoloResponse questionsResponse = gamingController.getQuestionsSolo(theme.getTheme_id());
        String result = handleResponse(questionsResponse);
        switch (result) {
            case "again":
                startSoloQuiz(theme);
                break;
            case "handler":
                // An empty question list does nothing: no navigation and no error message.
                if (!questionsResponse.getQuestions().isEmpty()){
                    hideProgress();
                    QuizSoloActivity_.intent(this).tournmString(tournamentName).theme(theme).logoUrl(theme.getPhoto()).soloResponse(questionsResponse).start();
                    // Finishing after the launch removes this result screen, so going back from
                    // the new quiz skips it.
                    finish();
                }
                break;
            default:
                showError(result);
                break;
        }
    }

    @Background(id = "longtask.")
    void saveAdClick(String advId) {
        SaveClickAdRequest request = new SaveClickAdRequest("andoid", advId);
        // Only "again" triggers another attempt; any other outcome, errors included, is dropped
        // without a message.
        switch (handleResponse(accountController.saveClickAds(request))) {
            case "again":
                saveAdClick(advId);
                break;
            default:
                break;
        }
    }

    @UiThread
    void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @UiThread
    void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @UiThread
    void showError(String message) {
        progressBar.setVisibility(View.GONE);
        // Attaches to the window's content root, so the message appears whichever layout section
        // is visible.
        Snackbar.make(getWindow().findViewById(android.R.id.content),
                message,
                Snackbar.LENGTH_LONG).show();
    }

    /**
     * Back and done both just finish this activity with no result set.
     */
    @Click(R.id.back)
    void closeOnBack() {
        finish();
    }

    @Click(R.id.done)
    void closeOnDone() {
        finish();
    }


}
