/*
 * Prediction screen for the league passed in as an extra. setup starts two background loads:
 * tournament info fills the rank, points and token header, and the league's fixtures become tabs
 * tagged with their fixture ids. Selecting a tab clears the list and loads that fixture's matches.
 * Tapping a match opens a dialog. Saving marks the row busy, sends the answer in the background,
 * then updates that row if it still shows the same match and refreshes the stored user's tokens
 * and points. Each request follows handleResponse's result: "handler" shows data, "again" retries,
 * and any other value becomes a snackbar.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController;
import com.jalnenix.sponsorlive.fanlive.controller.request.GetFixtureRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.GetPronosticRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.GetTournamentInfoRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.SavePronosticRequest;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetFixtureResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetPronosticResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetTournamentInfoResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.SavePronosticResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Fixture;
import com.jalnenix.sponsorlive.fanlive.persistence.model.League;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Pronostic;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Tournament;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.view.adapter.PronosticAdapter;
import com.jalnenix.sponsorlive.fanlive.view.adapter.decoration.SimpleDividerItemDecoration;
import com.jalnenix.sponsorlive.fanlive.view.dialog.PronosticDialog;
import com.jalnenix.sponsorlive.fanlive.view.dialog.PronosticDialog_;

import it.gmariotti.recyclerview.adapter.SlideInBottomAnimatorAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.activity_pronostic)
public class PronosticActivity extends BaseActivity implements PronosticAdapter.PronosticListner, PronosticDialog.PronosticDiialogListner
{
    /**
     * Stored user, reloaded from libraryDao after each saved prediction; the header methods skip
     * every update while it is null.
     */
    private User user;

    /*
    *********************************
    Bindings
    *********************************
    */

    @Bean
    GamingController gamingController;
    @Bean
    LibraryDAO libraryDao;



    /*
    *********************************
    Views binding
    *********************************
    */

    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.tabs)
    TabLayout tabs;
    @ViewById(R.id.list)
    RecyclerView list;
    @ViewById(R.id.list_progress)
    ProgressBar listProgress;
    @ViewById(R.id.main_progress)
    ProgressBar mainProgress;
    @ViewById(R.id.content)
    LinearLayout content;
    @ViewById(R.id.progress)
    ProgressBar progress;
    @ViewById(R.id.league_logo)
    ImageView leagueLogo;
    @ViewById(R.id.league_name)
    TextView leagueName;
    @ViewById(R.id.rank)
    TextView rankView;
    @ViewById(R.id.tokens)
    TextView tokensView;
    @ViewById(R.id.score)
    TextView scoreView;


    /*
    *********************************
    Extras binding
    *********************************
    */
    @Extra
    League league ;

    @ColorRes(R.color.blue1)
    int blueColor;


    /*
    *********************************
    Strings Resources
    *********************************
    */
    @StringRes(R.string.n_points)
    String pointsFormat;
    @StringRes(R.string.unexpected_error_try_again)
    String unexpectedErrorMessage;
    @StringRes(R.string.unexpected_error_try_again_with_code)
    String unexpectedErrorWithCodeMessage;





    /**
     * Fixtures in the order shown in the tabs, which is the reverse of the reply order.
     */
    private List<Fixture> fixtureList;
    /**
     * Rows for the selected tab; the row positions passed to onSave and savePronostic index into
     * its items.
     */
    PronosticAdapter adapter;



    /*
     *********************************
     Actions
     *********************************
     */

    @Override
    @AfterViews
    void setup()
    {
        super.setup();
        setSupportActionBar(toolbar);
        // user is read before loadTournamentInfo starts, so showTournamentInfo finds it when the
        // reply arrives.
        user = libraryDao.getUser();
        loadTournamentInfo(user.getUser_id());

        // The adapter starts empty; rows arrive for each tab through showPronostics.
        adapter = new PronosticAdapter(this, new ArrayList<Pronostic>());
        list.setLayoutManager(new LinearLayoutManager(PronosticActivity.this));
        list.setAdapter(new SlideInBottomAnimatorAdapter(adapter, list));
        list.addItemDecoration(new SimpleDividerItemDecoration(this));
        list.setAdapter(adapter);
        // Registered before any tab exists, so the first tab added, which TabLayout selects
        // automatically, loads its matches.
        tabs.addOnTabSelectedListener(new onTabSelectedListener());
        // Precondition: the league extra must be set, because its name and id are read here.
        leagueName.setText(league.getName());

        loadFixtures(league.getLeague_id());
    }

    class onTabSelectedListener implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabSelected(TabLayout.Tab tab)
        {
            // The old fixture's rows are cleared at once, so they are gone while the new ones
            // load.
            list.setBackgroundResource(R.color.white);
            adapter.setItems(new ArrayList<Pronostic>());
            adapter.notifyDataSetChanged();
            list.setBackgroundColor(Color.WHITE);
            // The tab's tag is the fixture id that showFixtureTabs stored.
            loadPronostic(league.getLeague_id(), tab.getTag().toString());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab)
        {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab)
        {
        }


    }

    @Click(R.id.back)
    void onBackClick()
    {
        finish();
    }

    @Click(R.id.ranking)
    void openRanking()
    {
        RankActivity_.intent(PronosticActivity.this).start();
    }


    /*
    *********************************
    Tools
    *********************************
    */

    @Background(id = "longtask.")
    void loadPronostic(String league, String fixture)
    {
        // Shows the list spinner, not the main one; the request itself runs on this background
        // thread.
        showProgress(false);
        GetPronosticResponse response = gamingController.getPronostic(new GetPronosticRequest(league, fixture));
        String result = handleResponse(response);
        switch (result)
        {
            case "handler":

                // An empty match list posts nothing, so the cleared list and the spinner stay as
                // they are.
                if (!response.getMatchs().isEmpty())
                {

                    showPronostics(fixture, response.getMatchs());
                }
                break;

            // Retries with the same league and fixture.
            case "again": loadPronostic(league, fixture);
                break;

            // false here selects the list spinner to hide; the other loaders pass true for the
            // main one.
            default:showError(result, false);
                break;
        }
    }




    /*
    *********************************
    Tools
    *********************************
    */

    @Background(id = "longtask.")
    void loadFixtures(String league)
    {
        // Fixture loading uses the main spinner, which showFixtureTabs or showError hides again.
        showProgress(true);
        GetFixtureResponse response = gamingController.getFixtures(new GetFixtureRequest(league));
        String result = handleResponse(response);
        switch (result)
        {
            case "handler":

                if (!response.getFixtures().isEmpty())
                {
                    showFixtureTabs(response.getFixtures());
                }
                break;

            case "again": loadFixtures(league);
                break;

            default:showError(result, true);
                break;
        }
    }



    @Background(id = "longtask.")
    void loadTournamentInfo(String id)
    {

        GetTournamentInfoResponse response = gamingController.getTournamentInfo(new GetTournamentInfoRequest(id));
        String result = handleResponse(response);
        switch (result)
        {
            case "handler":
                showTournamentInfo(response.getTournament());
                break;

            case "again": loadTournamentInfo(id);
                break;

            default:showError(result, true);
                break;
        }
    }

    @Background(id = "longtask.")
    void savePronostic(Pronostic pronostic, int answer, int position)
    {
        // position is the row index at tap time. The reply updates that row only while it still
        // shows this match, as a tab switch replaces the rows.
        SavePronosticResponse response = gamingController.savePronostic(new SavePronosticRequest(pronostic.getPronostic_id(), answer));
        String result = handleResponse(response);
        switch (result)
        {
            case "handler":
                // On success, both the row and the stored user are updated on the main thread.
                applySavedPronostic(response, pronostic, answer, position);
                break;

            // Retries with the same match, answer and row position.
            case "again": savePronostic(pronostic, answer, position);
                break;

            // On failure, the row's busy flag is cleared only if the row still shows this match,
            // and then the message is shown.
            default:showPronosticError(result, pronostic, position);
                break;
        }
    }






    /*
    *********************************
    Interfaces
    *********************************
    */


    @Override
    public void onClick(Pronostic pronostic, int position)
    {
        // The row position goes into the dialog, so the save that follows can find the row again.
        PronosticDialog_.builder().position(position).match(pronostic).build().show(getSupportFragmentManager(), "");
    }

    @Override
    public void onSave(Pronostic pronostic, int position, int answer)
    {
        // Both reply paths are @UiThread methods and this code runs on the main thread, so the
        // busy flag set next is in place before any reply clears it.
        PronosticActivity.this.savePronostic(pronostic, answer, position);
        adapter.getItems().get(position).setLoad(true);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onBuy()
    {
        BuyActivity_.intent(PronosticActivity.this).start();
    }




    /*
    *********************************
    ui Tools
    *********************************
    */
    @UiThread
    <T>
    void showPronostics(String fixture, List<Pronostic> pronostics)
    {
        // A reply for a fixture whose tab is no longer selected comes too late and is dropped.
        if (!fixture.equals(tabs.getTabAt(tabs.getSelectedTabPosition()).getTag()))
        {
            return;
        }

        // Only the list spinner is hidden here; the main one belongs to fixture loading.
        hideProgress(false);
        list.setBackgroundColor(Color.TRANSPARENT);
        for (Pronostic pronostic : pronostics)
        {
            // Rows arrive with load cleared, so none of them starts out busy.
            pronostic.setLoad(false);
        }
        adapter.setItems(pronostics);
        adapter.notifyDataSetChanged();
    }

    @UiThread
    void applySavedPronostic(SavePronosticResponse response, Pronostic pronostic, int answer, int position)
    {

        // The row update is skipped when a tab switch has replaced the rows, but the user's stats
        // below are still applied.
        if (showsRow(pronostic, position))
        {
            // Records the chosen answer, marks the match as played and ends the row's busy state.
            adapter.getItems().get(position).setUser_game(answer);
            adapter.getItems().get(position).setUser_played(true);
            adapter.getItems().get(position).setLoad(false);
            adapter.notifyItemChanged(position);
        }
        // The user is reloaded from storage before the four values from the reply are copied in,
        // so its other stored fields keep their latest values; the record is then saved.
        user = libraryDao.getUser();
        user.setFree_tokens(response.getUser().getFree_tokens());
        user.setQuote(response.getUser().getQuote());
        user.setTotal_token(response.getUser().getTotal_token());
        user.setPoints(response.getUser().getPoints());
        user.save();
        // This method already runs on the main thread, so showUserStats is called directly.
        showUserStats();
    }


    @UiThread
    void showProgress(Boolean main)
    {
        if (main)
        {
            mainProgress.setVisibility(View.VISIBLE);
        }
        else
        {
            listProgress.setVisibility(View.VISIBLE);
        }
    }

    @UiThread
    void hideProgress(Boolean main)
    {
        if (main)
        {
            mainProgress.setVisibility(View.GONE);
        }
        else
        {
            listProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the header from the stored user after a save. It has no thread annotation, so it
     * runs on the caller's thread and touches the views directly.
     */
    void showUserStats()
    {
        if (user != null)
        {


            tokensView.setText("" + user.getTotal_token());
            if (user.getUserTournament()!= null)
            {
                // pointsFormat receives the points as a string, e.g. 15 is passed as "15".
                scoreView.setText(String.format(pointsFormat, "" + user.getUserTournament().getPoints()));

                // Position 1 gets its own text; any other position, e.g. 3, is the number followed
                // by the n_place string.
                if (user.getUserTournament().getPosition() == 1)
                {
                    rankView.setText("" + getString(R.string.first_place));
                }
                else
                {
                    rankView.setText(user.getUserTournament().getPosition() + getString(R.string.n_place));
                }

            }
            else
            {
                // A user with no tournament record shows zero points and the not_ranked text.
                scoreView.setText(String.format(pointsFormat, "0"));
                rankView.setText(getString(R.string.not_ranked));
            }
        }
    }

    @UiThread
    <T>
    void showTournamentInfo(Tournament tournament)
    {
        if (user != null)
        {
            // Tokens come from the stored user, while points and rank below come from the
            // tournament reply.
            tokensView.setText("" + user.getTotal_token());
            if (tournament.getUserRank()!= null)
            {
                scoreView.setText(String.format(pointsFormat, "" + tournament.getUserRank().getPoints()));

                if (tournament.getUserRank().getPosition() == 1)
                {
                    rankView.setText("" + getString(R.string.first_place));
                }
                else
                {
                    rankView.setText(tournament.getUserRank().getPosition() + getString(R.string.n_place));
                }
            }
            else
            {
                scoreView.setText(String.format(pointsFormat, "0"));
                rankView.setText(getString(R.string.not_ranked));
            }
        }
    }

    @UiThread
    void showPronosticError(String message , Pronostic pronostic, int position)
    {
        if (showsRow(pronostic, position))
        {
            // The busy flag is cleared only for a row that still shows the failed match.
            adapter.getItems().get(position).setLoad(false);
            adapter.notifyItemChanged(position);
        }
        Snackbar.make(getWindow().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    /** Whether the row at position still shows this match: a tab switch replaces the rows. */
    boolean showsRow(Pronostic pronostic, int position)
    {
        // Size is checked first, so get never runs past the end when the new tab has fewer rows.
        // Ids are compared, so a different match at the same index does not count.
        return position < adapter.getItems().size()
                && adapter.getItems().get(position).getPronostic_id().equals(pronostic.getPronostic_id());
    }

    @UiThread
    void showError(String message , Boolean main)
    {
        // main picks which spinner to hide and matches the flag its loader passed to showProgress.
        if (main)
        {
            mainProgress.setVisibility(View.GONE);
        }
        else
        {
            listProgress.setVisibility(View.GONE);
        }

        Snackbar.make(getWindow().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    @UiThread
    <T>
    void showFixtureTabs(List<Fixture> fixtures)
    {

        hideProgress(true);
        // Reverses the reply's list in place, so the tabs appear in reverse reply order; e.g.
        // fixtures A, B, C become tabs C, B, A, and C, added first, is selected.
        Collections.reverse(fixtures);
        this.fixtureList = fixtures;
        for (Fixture fiture : fixtures)
        {
            // The fixture id goes into the tag, where the tab listener and showPronostics read it
            // back.
            this.tabs.addTab(this.tabs.newTab().setText(fiture.getFixture_name()).setTag(fiture.getFixture_id()));
        }
    }
}
