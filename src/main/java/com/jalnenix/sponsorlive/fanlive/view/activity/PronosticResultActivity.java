/*
 * Shows a quiz result screen with a sponsor ad and a pie chart of badge points. After the views
 * are bound, setUp reads the stored user and starts loadAdPronostic in the background. That method
 * classifies the server response through handleResponse: "again" retries the fetch, "handler"
 * moves to showAdPronostic on the main thread, and any other string is shown by showError.
 * showAdPronostic swaps the progress bar for the result layout, loads the ad image, wires ad
 * clicks to saveClickAd and the browser, and then draws the chart through showBadgeResult.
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
import com.jalnenix.sponsorlive.fanlive.controller.response.GetAdPronosticResponse;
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

@EActivity(R.layout.activity_pronostic_result)
public class PronosticResultActivity extends BaseActivity {

    @App
    Fanlive application;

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

    @ViewById(R.id.result)
    LinearLayout resultLayout;

    @ViewById(R.id.progress)
    ProgressBar progressBar;

    @ViewById(R.id.ads)
    ImageView adImage;

    @StringRes(R.string.n_points)
    String pointsText;

    @StringRes(R.string.n_rest)
    String restFormat;

    @StringRes(R.string.points_badge)
    String pointsBadgeLabel;

    @StringRes(R.string.points_won)
    String pointsWonLabel;

    @Extra
    int points;

    @Extra
    int correctAnswers;

    @Extra
    String key;

    private User user;

    @Extra
    String quizId;

    @ColorRes(R.color.grey_text)
    int greyTextColor;

    @StringRes(R.string.unexpected_error_try_again)
    String unexpectedErrorMessage;

    @StringRes(R.string.unexpected_error_try_again_with_code)
    String unexpectedErrorCodeMessage;

    @Click(R.id.back)
    void closeActivity() {
        this.finish();
    }

    @UiThread
    <T> void showAdPronostic(final GetAdPronosticResponse response) {
        progressBar.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        try {
            // Reading the pub, loading the image and setting the listener share one try block, so
            // an exception from any of them hides the whole ad image while the badge chart below
            // is still drawn.
            Picasso.with(this).load(response.getPub().getAd_image())
                    .placeholder(R.drawable.image_loading)
                    .error(R.drawable.image_loading)
                    .into(adImage);

            adImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //save pub click
                    saveClickAd(response.getPub().getAd_id());

                    // The click is recorded on a background task while the ad URL opens at once
                    // with ACTION_VIEW, so opening the page does not wait on the save result.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(response.getPub().getAd_url()));
                    startActivity(i);

                }
            });
        } catch (Exception ex) {
            adImage.setVisibility(View.GONE);
        }


        // Runs whether or not the ad part failed, so the chart depends only on getUserBadge.
        showBadgeResult(response.getUserBadge());
    }


    @UiThread
    <T> void showBadgeResult(UserBadgeQuiz model) {

        // Remaining points are max minus earned: with max 100 and earned 35, "65" is formatted
        // into restFormat; the + "" turns the int into a String argument.
        restText.setText(String.format(restFormat, (model.getMax_points() - model.getUser_points()) + ""));

        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(0.f, 0.f, 0.f, 0.f);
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
        // Entry order fixes slice order and colour: the first slice is remaining points (blue,
        // #2e96ef) and the second is points won (orange, #f26822). With 100 and 35 the slices are
        // 65 and 35.
        entries.add(new PieEntry(model.getMax_points() - model.getUser_points(), pointsBadgeLabel, getResources().getDrawable(R.drawable.ic_anonymou)));
        entries.add(new PieEntry(model.getUser_points(), pointsWonLabel, getResources().getDrawable(R.drawable.ic_anonymou)));

        // The empty label keeps a data set name out of the legend, which then lists only the two
        // slice labels.
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(0f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        // slice colors: remaining points, points won
        int[] colors = {Utils.rgb("#2e96ef"), Utils.rgb("#f26822")};
        ArrayList<Integer> colorsList = new ArrayList<Integer>();
        for (int c : colors) colorsList.add(c);
        dataSet.setColors(colorsList);

        PieData data = new PieData(dataSet);

        data.setValueTextSize(13f);
        data.setValueTextColor(Color.WHITE);
        dataSet.setValueLinePart1OffsetPercentage(100.f);
        dataSet.setValueLinePart1Length(1);
        dataSet.setValueLinePart2Length(2);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        // Slice labels are turned off, so labels and values show only through the legend and the
        // value text.
        chart.setDrawSliceText(false);

        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);
        chart.invalidate();

        chart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = chart.getLegend();
        l.setEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setTextColor(Color.WHITE);
        l.setTextSize((float) 10);

        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(10f);
        l.setYOffset(0f);

        chart.setEntryLabelColor(Color.WHITE);
        chart.setEntryLabelTextSize(10f);
    }


    /**
     * A result of "again" resubmits the same ad id straight away, and "handler" shows nothing.
     * Every other result is passed to showError.
     */
    @Background(id = "longtask.")
    void saveClickAd(String adId) {
        // The ad id is wrapped in a SaveClickAdRequest and sent through accountController; the
        // returned code goes through the same handleResponse switch as the ad fetch.
        String result = handleResponse(accountController.saveClickAds(new SaveClickAdRequest("andoid", adId)));
        switch (result) {
            // Because the subclass override of saveClickAd runs it as a background task, this
            // retry is queued as a new task and does not nest on the current call stack.
            case "again":
                saveClickAd(adId);
                break;
            case "handler":
                break;
            default:
                showError(result);
        }
    }

    @Override
    @AfterViews
    void setUp() {
        // The base setup runs first, and then the toolbar becomes the action bar before the fetch
        // begins.
        super.setUp();
        setSupportActionBar(toolbar);

        user = libraryDao.getUser();

        // Must run after the views exist, since its result path shows and hides views bound in
        // onViewChanged.
        loadAdPronostic();
    }

    @UiThread
    void showError(String error) {
        // Only the progress bar is hidden; the result layout keeps its current visibility, so
        // after a failed fetch the screen shows just the Snackbar message.
        progressBar.setVisibility(View.GONE);
        Snackbar.make(getWindow().findViewById(android.R.id.content), error, Snackbar.LENGTH_LONG).show();
    }

    @Background(id = "longtask.")
    void loadAdPronostic() {
        // The response is kept in a local so the same object that handleResponse checked is the
        // one passed to showAdPronostic.
        GetAdPronosticResponse responseAdPronostic = gamingController.getAdPronostic();
        String result = handleResponse(responseAdPronostic);
        switch (result) {
            case "again":
                // On "again", the fetch is requested again with no retry limit in this method;
                // each attempt is a separate background task.
                loadAdPronostic();
                break;
            case "handler":
                showAdPronostic(responseAdPronostic);
                break;
            default:
                showError(result);
        }
    }

}
