/*
 * Shows the outcome of a finished live quiz and records it with the server. After the views bind,
 * initViews loads the stored user and starts saveQuizResult on a background thread, and its
 * response goes through handleResponse. On success, showQuizResult copies the server's token and
 * point totals into the stored user, shows the score, an ad and a pie chart of badge progress, and
 * posts a sticky ScoreEvent. The play button opens a PlayDialog, and onPlay replaces this screen
 * with a new live quiz.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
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
import com.jalnenix.sponsorlive.fanlive.controller.request.SaveLiveQuizRequest;
import com.jalnenix.sponsorlive.fanlive.controller.response.SaveQuizSoloResponse;
import com.jalnenix.sponsorlive.fanlive.otto.events.ScoreEvent;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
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

/**
 * Reads score, key and quizId from its launch Intent. The PlayDialogListner methods at the end
 * belong to the dialog opened by the play button.
 */
@EActivity(R.layout.activity_quiz_live_result)
public class QuizLiveResultActivity extends BaseActivity implements PlayDialog.PlayDialogListner{

    @StringRes(R.string.unexpected_error_try_again)
     String unexpectedErrorMessage;
    @StringRes(R.string.unexpected_error_try_again_with_code)
     String unexpectedErrorCodeMessage;
    @App
     Fanlive fanlive;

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
    ImageView adImage;
    @ViewById(R.id.buy)
    LinearLayout buyButton;
    @ViewById(R.id.play)
    LinearLayout playButton;

    @StringRes(R.string.n_points)
    String pointsFormat;
    @StringRes(R.string.n_rest)
    String restFormat;
    @StringRes(R.string.points_badge)
    String badgeLabel;
    @StringRes(R.string.points_won)
    String wonLabel;

    /**
     * key, score and quizId travel in the save request, and score is also what the screen
     * displays.
     */
    @Extra
    int score;
    @Extra
    int correctCount;
    @Extra
    String key;
    @Extra
    String quizId;

    /**
     * Local copy of the stored user: it is read in initViews before the save starts, then updated
     * and saved by showQuizResult.
     */
    private User user;

    @ColorRes(R.color.grey_text)
    int greyTextColor;

    @AfterViews
    @Override
    void initViews() {
        super.initViews();
        setSupportActionBar(toolbar);

        // The user must be loaded before saveQuizResult starts, because showQuizResult writes into
        // this object.
        user = libraryDao.getUser();

        saveQuizResult();

    }

    @Background(id = "longtask.")
    void saveQuizResult() {
        // Runs on the background thread. The request carries the intent's key, score and quizId
        // plus the literal android.
        SaveQuizSoloResponse response = gamingController.saveYesNoQuiz(new SaveLiveQuizRequest(key, score, quizId, "android"));

        String result = handleResponse(response);
        // handleResponse reduces the response to one word: handler for success, again to resend.
        // Anything else is taken as a message and shown.
        switch (result) {
            case "handler":
                // The result is shown only when the response carries a user. Otherwise an error
                // is shown.
                if (response.getUser() != null)
                    showQuizResult(response);
                else
                    showError(unexpectedErrorMessage);
                break;
            case "again":
                // Resends the same request on this background thread. No attempt count is kept, so
                // it repeats for as long as handleResponse keeps returning again.
                saveQuizResult();
                break;
            default:
                showError(result);
                break;
        }
    }

    @UiThread
    void showError(String error) {
        // Hides the spinner first so a failed save doesn't leave the screen loading; the message
        // then appears in a long Snackbar over the content view.
        progressBar.setVisibility(View.GONE);
        Snackbar.make(getWindow().findViewById(android.R.id.content), error, Snackbar.LENGTH_LONG).show();
    }

    @Click(R.id.play)
    void showPlayDialog() {
        // This activity implements PlayDialogListner, whose onPlay below starts a new live quiz.
        PlayDialog_.builder()
                .tournamentName("")
                .type(3)
                .build()
                .show(getSupportFragmentManager(), "");
    }

    @UiThread
    <T> void showQuizResult(SaveQuizSoloResponse response) {
        // Copies free tokens, quote, total tokens and points from the response's user into the
        // stored one and saves it, so the persisted user matches the server's totals.
        user.setFree_tokens(response.getUser().getFree_tokens());
        user.setQuote(response.getUser().getQuote());
        user.setTotal_token(response.getUser().getTotal_token());
        user.setPoints(response.getUser().getPoints());
        user.save();
        progressBar.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);

        // The shown score is the intent's score, not a value from the response: an extra score of
        // 40 reaches pointsFormat as the text 40.
        scoreText.setText(String.format(pointsFormat, score+""));

        // Only exceptions thrown while this block runs hide the image, such as reading ad fields
        // when getPub() returns null. An image that fails to download later shows image_loading
        // instead.
        try {
            Picasso
                    .with(this)
                    .load(response.getPub().getAd_image())
                    .placeholder(R.drawable.image_loading)
                    .error(R.drawable.image_loading)
                    .into(adImage);

            // The listener captures the response, so a tap records the ad's click in the
            // background and then opens its URL with ACTION_VIEW.
            adImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveClickAd(response.getPub().getAd_id());
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(response.getPub().getAd_url()));
                    startActivity(i);
                }
            });
        } catch (Exception e) {
            adImage.setVisibility(View.GONE);
        }
        renderPieChart(response.getUserBadge());

        if (user.getTotal_token() > 0) {
            buyButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
        } else {
            buyButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
        }

        // Posted sticky so a subscriber that registers later still receives the latest rank.
        EventBus.getDefault().postSticky(new ScoreEvent(response.getUserRank()));

    }

    @UiThread
    <T> void renderPieChart(UserBadgeQuiz userBadge) {
        // Remaining points are max minus earned: a badge of 500 with 320 earned shows 180, and the
        // same difference becomes the first slice.
        restText.setText(String.format(restFormat, (userBadge.getMax_points() - userBadge.getUser_points()) + ""));

        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(0, 0, 0, 0);

        // Slices show raw point values, not percentages.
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
        // enable rotation of the chart by touch
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();

        // Entries are matched to the colors below by position: remaining points first, then points
        // won. Icons are attached, but setDrawIcons(false) keeps them hidden.
        entries.add(new PieEntry((userBadge.getMax_points() - userBadge.getUser_points()), badgeLabel, getResources().getDrawable(R.drawable.ic_anonymou)));
        entries.add(new PieEntry((userBadge.getUser_points()), wonLabel, getResources().getDrawable(R.drawable.ic_anonymou)));

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(0f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);


        // slice colors: remaining points, then points won
        int[] colors = new int[]{
                Utils.rgb("#2e96ef"),
                Utils.rgb("#f26822")
        };

        ArrayList<Integer> colorsInt = new ArrayList<Integer>();
        for (int c : colors)
            colorsInt.add(c);

        dataSet.setColors(colorsInt);

        PieData data = new PieData(dataSet);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        dataSet.setValueLinePart1OffsetPercentage(100.f);
        dataSet.setValueLinePart1Length(1f);
        dataSet.setValueLinePart2Length(2f);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        // Slice labels are turned off, so the legend configured below is what names the two
        // slices.
        chart.setDrawSliceText(false);
        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);

        // update pie chart
        chart.invalidate();

        // Animates the slices along Y over 1400 ms.
        chart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = chart.getLegend();
        l.setEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);

        l.setTextColor(Color.WHITE);
        l.setTextSize(10f);

        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(10f);
        l.setYOffset(0f);

        chart.setEntryLabelColor(Color.WHITE);
        chart.setEntryLabelTextSize(10f);
    }

    @Background(id = "longtask.")
    void saveClickAd(String id) {

        // Only again triggers a resend. Every other result is ignored, so a failed click save
        // shows nothing to the user.
        String result = handleResponse(accountController.saveClickAds(new SaveClickAdRequest("andoid", id)));
        switch (result) {
            case "again":
                saveClickAd(id);
                break;
        }
    }

    @Click(R.id.buy)
    void onBuyClick() {
        BuyActivity_.intent(this).start();
    }

    @Click(R.id.back)
    void onCloseClick(){
        finish();
    }

    @Click(R.id.back_menu)
    void onBackClick() {
        finish();
    }

    /**
     * Buying from the dialog does nothing here.
     */
    @Override
    public void onBuy(int type) {

    }

    @Override
    public void onPlay(int type) {
        // Starts a fresh live quiz and finishes this activity, so going back skips these results.
        QuizLiveActivity_.intent(this).start();
        finish();
    }
}
