/*
 * Lists clubs' leagues grouped by country and opens a chosen league. After the views are set,
 * loadTeams asks TeamController for the list on a background thread, under the task id
 * "longtask.". handleResponse turns the response into a retry, a success or an error message. On
 * success, showCountries adds to the content layout one inflated section per country: its flag,
 * its French title and a two-column grid of its leagues. Tapping a league calls back onCheck,
 * which starts ClubsLeagueActivity_ with that league.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.TeamController;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetTeamsListResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Country;
import com.jalnenix.sponsorlive.fanlive.persistence.model.League;
import com.jalnenix.sponsorlive.fanlive.view.adapter.LeagueAdapter;
import com.jalnenix.sponsorlive.fanlive.view.adapter.decoration.SimpleDividerItemDecoration;
import com.squareup.picasso.Picasso;

import it.gmariotti.recyclerview.adapter.SlideInBottomAnimatorAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.activity_club_list)
public class ClubsListActivity extends BaseActivity implements LeagueAdapter.LeagueAdapterListner {

    @Bean
    TeamController teamController;
    @Bean
    LibraryDAO libraryDao;
    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.progress)
    ProgressBar progressBar;
    @ViewById(R.id.content)
    LinearLayout content;
    @Extra
    String filter;
    @StringRes(R.string.unexpected_error_try_again)
    String unexpectedErrorMessage;

    @StringRes(R.string.unexpected_error_try_again_with_code)
    String unexpectedErrorWithCodeMessage;

    @StringRes(R.string.empty_list)
    String emptyListMessage;

    @StringRes(R.string.others_league)
    String othersLeagueMessage;

    @StringRes(R.string.tournament_name)
    String tournamentName;

    @Click(R.id.back)
    void onBackClick() {
        finish();
    }

    @UiThread
    void showCountries(GetTeamsListResponse response) {
        // Each call appends sections to content and never clears it, so calling it twice would
        // show every country twice.
        for (Country country : response.getCountries()) {
            LinearLayout li = (LinearLayout) LayoutInflater.from(ClubsListActivity.this).inflate(R.layout.dialog_leagues_header, null);
            Picasso.with(ClubsListActivity.this).load(country.getFlag()).error(R.drawable.ic_anonymou).placeholder(R.drawable.ic_anonymou).into((ImageView) li.findViewById(R.id.flag));
            ((TextView) li.findViewById(R.id.name)).setText(country.getFrench_title());
            RecyclerView recyclerView = (RecyclerView) li.findViewById(R.id.list);
            // The activity is passed as the listener, so a league tap reaches onCheck.
            LeagueAdapter adapter = new LeagueAdapter(ClubsListActivity.this, country.getLeagues(), ClubsListActivity.this);
            // Two columns, so leagues appear in pairs under each country header.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(ClubsListActivity.this, 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.addItemDecoration(new SimpleDividerItemDecoration(ClubsListActivity.this));
            // The slide-in wrapper animates items as they appear; the LeagueAdapter inside still
            // supplies the data.
            recyclerView.setAdapter(new SlideInBottomAnimatorAdapter<>(adapter, recyclerView));
            content.addView(li);
        }
    }

    @UiThread
    void showError(String message) {
        progressBar.setVisibility(View.GONE);
        // The snackbar is attached to the window's content view, and the progress bar is hidden so
        // the screen does not keep spinning.
        Snackbar.make(getWindow().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    @AfterViews
    @Override
    void setupViews() {
        super.setupViews();
        setSupportActionBar(toolbar);
        // Starts loading once the toolbar is in place; the progress bar is expected to be visible
        // already, since nothing here shows it.
        loadTeams();
    }

    /**
     * Runs on the background executor, so the blocking getTeams call stays off the main thread;
     * the show and hide methods it calls switch back to the main thread.
     */
    @Background(id = "longtask.")
    void loadTeams() {
        GetTeamsListResponse response = teamController.getTeams();
        String errMessage = handleResponse(response);
        // handleResponse's result picks the branch: "again" means retry, "handler" means the
        // response is usable, and any other text is the error message to show.
        switch (errMessage) {
            case "again":
                // Retries right away on the same background thread, with no delay or retry count.
                loadTeams();
                return;
            case "handler":
                // Only countries count as content, because showCountries draws only countries.
                if (!response.getCountries().isEmpty()) {
                    hideProgress();
                    showCountries(response);
                } else {
                    showError(emptyListMessage);
                }
                return;
            default:
                // Shows the message from handleResponse as it is.
                showError(errMessage);
                return;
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

    @Override
    public void onCheck(League league) {
        // The league goes in as the "league" extra, which ClubsLeagueActivity_ reads back before
        // its setupViews runs.
        ClubsLeagueActivity_.intent(ClubsListActivity.this).league(league).start();
    }
}
