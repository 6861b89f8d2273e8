/*
 * Shows an ad and a ring chart of the user's badge points once the activity's views are ready.
 * setUp calls loadAd, which fetches the ad off the UI thread. On success, showAd loads the image,
 * makes a tap record the click and open the ad's link, and then draws the chart from the badge
 * data in the same response. recordAdClick and loadAd handle handleResponse's result in the same
 * way, and showError hides the spinner and shows a Snackbar.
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
import com.jalnenix.sponsorlive.fanlive.controller.response.CommonResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetAdSelfieResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.persistence.model.UserBadgeQuiz;
import com.jalnenix.sponsorlive.fanlive.util.Utils;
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

@EActivity(R.layout.activity_selfie_result)
public class SelfieResultActivity extends BaseActivity {

    @App
    Fanlive app;
    @Bean
    GamingController gamingController;
    @Bean
    AccountController accountController;
    @Bean
    LibraryDAO libraryDAO;

    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.chart)
    PieChart chart;
    @ViewById(R.id.rest)
    TextView restText;
    @ViewById(R.id.result)
    LinearLayout resultLayout;
    @ViewById(R.id.progress)
    ProgressBar progressBar;
    @ViewById(R.id.ads)
    ImageView adImage;

    @StringRes(R.string.n_points)
    String pointsText;
    /**
     * Format for the points still needed; showBadgeChart fills it with a String.
     */
    @StringRes(R.string.n_rest)
    String restFormat;
    @StringRes(R.string.points_badge)
    String badgeLabel;
    @StringRes(R.string.points_won)
    String wonLabel;

    @Extra
    int points;
    @Extra
    int correctCount;
    @Extra
    String key;
    private User user;
    @Extra
    String quizId;

    @ColorRes(R.color.grey_text)
    int greyColor;

    @StringRes(R.string.unexpected_error_try_again)
    String unexpectedErrorMessage;
    @StringRes(R.string.unexpected_error_try_again_with_code)
    String unexpectedErrorWithCodeMessage;

    @Click(R.id.back)
    void close() {
        finish();
    }

    /**
     * Runs on the UI thread because loadAd calls it from the background. The spinner gives way to
     * the result layout before the image request is made.
     */
    @UiThread
    <T> void showAd(final GetAdSelfieResponse res){
        progressBar.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        try {
            // Picasso loads the image asynchronously and shows the loading drawable both while
            // waiting and if the load fails.
            Picasso.with(SelfieResultActivity.this)
                    .load(res.getPub().getAd_image())
                    .placeholder(R.drawable.image_loading)
                    .error(R.drawable.image_loading)
                    .into(adImage);
            // Each tap records the click in the background and, without waiting for that call,
            // opens the ad's URL with ACTION_VIEW.
            adImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    recordAdClick(res.getPub().getAd_id());

                    final Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(res.getPub().getAd_url()));
                    startActivity(browseIntent);
                }
            });

        }
        catch (Exception e){
            // An exception while setting up the image, for example a NullPointerException from a
            // null getPub(), hides the ad image. The chart below is still drawn.
            adImage.setVisibility(View.GONE);
        }
        showBadgeChart(res.getUserBadge());
    }

    /**
     * Draws the points still needed as one slice and the points won as the other. For example, max
     * 100 and user points 30 give the text "70" and slices of 70 and 30.
     */
    @UiThread
    <T> void showBadgeChart(UserBadgeQuiz badge){
        // The difference is turned into a String by concatenation before it fills restFormat.
        restText.setText(String.format(restFormat, (badge.getMax_points() - badge.getUser_points())+""));
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(0, 0, 0, 0);
        // Slice values stay raw point counts, not percentages.
        chart.setUsePercentValues(false);
        chart.setDragDecelerationFrictionCoef(0.95f);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.TRANSPARENT);
        chart.setTransparentCircleColor(Color.TRANSPARENT);
        chart.setTransparentCircleAlpha(110);
        // A 65 percent hole with transparent colours turns the pie into a ring.
        chart.setHoleRadius(65f);
        chart.setTransparentCircleRadius(65f);
        chart.setDrawCenterText(true);
        chart.setRotationAngle(0);
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        entries.add(new PieEntry((float) (badge.getMax_points()-badge.getUser_points()), badgeLabel, getResources().getDrawable(R.drawable.ic_anonymou)));
        entries.add(new PieEntry((float) (badge.getUser_points()), wonLabel, getResources().getDrawable(R.drawable.ic_anonymou)));

        PieDataSet dataSet = new PieDataSet(entries, "");
        // Icons are switched off, so the drawables passed with each entry are not drawn.
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(0);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        // Colours follow entry order: the first goes to the remaining slice and the second to the
        // won slice.
        int[] colors = new int[]{Utils.rgb("#2e96ef"), Utils.rgb("#f26822")};
        ArrayList<Integer> cols = new ArrayList<Integer>();

        for(final int color: colors){
            cols.add(color);
        }
        dataSet.setColors(cols);

        PieData data = new PieData(dataSet);
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.WHITE);

        dataSet.setValueLinePart1OffsetPercentage(100.f);
        dataSet.setValueLinePart1Length(1f);
        dataSet.setValueLinePart2Length(2f);
        // X values are placed outside the slices, but setDrawSliceText(false) below hides the
        // entry labels, so the legend names the slices.
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        chart.setDrawSliceText(false);
        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);

        // Redraws with the new data before the 1400 ms vertical animation starts.
        chart.invalidate();

        chart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        // The legend is stacked vertically at the top, outside the chart, in white text.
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

        // entry label styling
        chart.setEntryLabelColor(Color.WHITE);
        chart.setEntryLabelTextSize(10f);
    }

    /**
     * Runs in the background because it is called from the ad's click listener on the UI thread.
     */
    @Background(id = "longtask.")
    void recordAdClick(String id){
        // Sends a platform string and the ad id; the response goes through the same handleResponse
        // check that loadAd uses.
        final CommonResponse res = accountController.saveClickAds(new SaveClickAdRequest("andoid", id));
        String error = handleResponse(res);

        // "again" resends the click and "handler" shows nothing. Every other value is passed
        // to showError.
        switch (error) {
            case "again":
                recordAdClick(id);
                break;
            case "handler":
                break;

            default:

                showError(error);
                break;
        }

    }


    @AfterViews
    @Override
    void setUp(){
        super.setUp();
        setSupportActionBar(toolbar);
        user = libraryDAO.getUser();

        loadAd();
    }

    /**
     * Used by both background tasks; hiding the spinner stops it from showing after a failed ad
     * load.
     */
    @UiThread
    void showError(String errorMessage){
        progressBar.setVisibility(View.GONE);

        Snackbar.make(getWindow().findViewById(android.R.id.content), errorMessage,
                Snackbar.LENGTH_LONG).show();
    }

    @Background(id = "longtask.")
    void loadAd(){

        // One response carries both the ad and the user's badge, so a single request feeds both
        // the image and the chart.
        final GetAdSelfieResponse res = gamingController.getAdSelfie();
        String error = handleResponse(res);

        // Only a "handler" result shows the ad and the chart. "again" repeats the whole request,
        // and any other value becomes a Snackbar message.
        switch (error) {
            case "handler":
                showAd(res);
                break;
            case "again":
                loadAd();
                break;

            default:

                showError(error);
                break;
        }
    }

}
