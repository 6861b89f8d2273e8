/*
 * Lists the leagues the user can predict on, grouped by country, under a heading built from the
 * tournament name extra, and opens the prediction screen for a picked league. setup() reads the
 * stored user and starts loadTeams as a background task. loadTeams sorts the server reply into
 * success, retry or error; on success it hides the progress bar and hands the reply to
 * showLeagues, which builds one section per group on the main thread. Each section's adapter calls
 * onCheck back when the user picks a league.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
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
import com.jalnenix.sponsorlive.fanlive.controller.request.GetTeamsPronosticRequest;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetTeamsListResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Country;
import com.jalnenix.sponsorlive.fanlive.persistence.model.League;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.view.adapter.LeaguePronosticAdapter;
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

@EActivity(R.layout.activity_pronostic_leagues)
public class PronosticLeaguesActivity extends BaseActivity implements LeaguePronosticAdapter.LeaguePrnosticAdapterListner {

    @Bean
    TeamController teamController;

    @Bean
    LibraryDAO libraryDAO;

    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.progress)
    ProgressBar progressBar;
    @ViewById(R.id.content)
    LinearLayout content;
    @ViewById(R.id.tournament)
    TextView tournamentView;

    /* Strings */
    @StringRes(R.string.unexpected_error_try_again)
    String unexpectedErrorMessage;
    @StringRes(R.string.unexpected_error_try_again_with_code)
    String unexpectedErrorWithCodeMessage;
    @StringRes(R.string.empty_list)
    String emptyListMessage;
    @StringRes(R.string.others_league)
    String othersLeagueLabel;
    @StringRes(R.string.tournament_name)
    String tournamentNameFormat;

    /* Attributes */
    @Extra
    String tournamentName;
    /**
     * Read from the DAO in setup(); its id is what loadTeams sends to the server.
     */
    private User user;

    @AfterViews
    @Override
    void setup() {
        super.setup();

        /* toolbar */
        setSupportActionBar(toolbar);

        // getUser() must return a stored user here, because its id is read two lines below.
        user = libraryDAO.getUser();
        tournamentView.setText(String.format(tournamentNameFormat, tournamentName));
        loadTeams(user.getUser_id());
    }

    @Background(id = "longtask.")
    void loadTeams(String user_id) {
        GetTeamsListResponse response = teamController.getTeamsPronostic(new GetTeamsPronosticRequest(user_id));
        String result = handleResponse(response);
        // handleResponse decides the branch: "handler" means a usable reply, "again" asks for the
        // same request to be repeated, and any other value is taken as the text to show as an
        // error.
        switch (result) {
            case "handler":
                // A reply with both lists empty counts as an empty result: the error path shows
                // emptyListMessage and hides the progress bar.
                if (response.getCountries().isEmpty() && response.getCustom_leagues().isEmpty()) {
                    showError(emptyListMessage);
                } else {
                    hideProgress();
                    showLeagues(response);
                }
                break;
            case "again":
                // When running as PronosticLeaguesActivity_, this call goes through its override,
                // so it queues a fresh "longtask." task with the same user id instead of recursing
                // on this thread.
                loadTeams(user_id);
                break;
            default:
                showError(result);
                break;
        }
    }

    @UiThread
    void showLeagues(GetTeamsListResponse response) {
        if (!response.getCustom_leagues().isEmpty()) {
            LinearLayout item = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_pronostic_country, null);
            ImageView flag = (ImageView) item.findViewById(R.id.flag);
            // INVISIBLE rather than GONE keeps the flag's space, so this section's name lines up
            // with the country names below.
            flag.setVisibility(View.INVISIBLE);
            TextView name = (TextView) item.findViewById(R.id.name);
            name.setText(othersLeagueLabel);
            RecyclerView listView = (RecyclerView) item.findViewById(R.id.list);
            LeaguePronosticAdapter adapter = new LeaguePronosticAdapter(this, response.getCustom_leagues(), this);
            listView.setLayoutManager(new LinearLayoutManager(this));
            listView.setAdapter(new SlideInBottomAnimatorAdapter<>(adapter, listView));
            content.addView(item);
        }
        for (Country country : response.getCountries())  {
            LinearLayout item = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_pronostic_country, null);
            ImageView flag = (ImageView) item.findViewById(R.id.flag);

            // The same icon shows while the flag loads and stays if loading fails.
            Picasso.with(this).load(country.getFlag()).error(R.drawable.ic_anonymou).placeholder(R.drawable.ic_anonymou).into(flag);

            TextView name = (TextView) item.findViewById(R.id.name);
            name.setText(country.getFrench_title());
            RecyclerView listView = (RecyclerView) item.findViewById(R.id.list);
            LeaguePronosticAdapter adapter = new LeaguePronosticAdapter(this, country.getLeagues(), this);
            listView.setLayoutManager(new LinearLayoutManager(this));
            // Each section gets its own RecyclerView and adapter, with the slide-in animator
            // wrapping that adapter.
            listView.setAdapter(new SlideInBottomAnimatorAdapter<>(adapter, listView));
            content.addView(item);
        }
    }

    @Click(R.id.back)
    void goBack() {
        finish();
    }

    @Click(R.id.results)
    void openResults() {
        PronosticResultActivity_.intent(this).start();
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
        // Hides the spinner as well, because an error ends the loading that showProgress or the
        // initial layout started.
        progressBar.setVisibility(View.GONE);
        Snackbar.make(getWindow().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Callback from every LeaguePronosticAdapter built in showLeagues; the chosen League is passed
     * on as the prediction screen's "league" extra.
     */
    @Override
    public void onCheck(League league) {
        PronosticActivity_.intent(this).league(league).start();
    }
}
