/*
 * Shows team rankings in a tabbed list, with one tab per tournament fetched from the server plus a
 * final general-ranking tab. onViewsReady starts loadTournaments on a background task, and on
 * success that method builds the tabs on the UI thread. Selecting a tab clears the list, records
 * selectedRankId and starts loadRankTeam or loadFullRankTeam in the background. Each loader
 * reports back through showProgress, showContent, showError and showRanks, and drops its result if
 * another tab has since been chosen. The tournaments list stays index-aligned with the tabs so a
 * tab position finds its tournament, and onDestroy cancels all pending loads.
 */
package com.jalnenix.sponsorlive.fanlive.view.fragment;

import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController;
import com.jalnenix.sponsorlive.fanlive.controller.enumeration.ResponseStatus;
import com.jalnenix.sponsorlive.fanlive.controller.request.GetFullRankTeamRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.GetRankTeamRequest;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetRankTeamResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetTournamentsResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
import com.jalnenix.sponsorlive.fanlive.persistence.model.TeamRank;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Tournament;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.util.Utils;
import com.jalnenix.sponsorlive.fanlive.view.adapter.RankClubAdapter;

import it.gmariotti.recyclerview.adapter.SlideInBottomAnimatorAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.api.BackgroundExecutor;

@EFragment(R.layout.fragment_rank_club)
public class RankClubFragment extends BaseFragment {

    @Bean
    GamingController gamingController;

    @Bean
    LibraryDAO libraryDao;

    @ViewById(R.id.tabs)
    TabLayout tabLayout;

    @ViewById(R.id.list)
    RecyclerView rankList;

    @ViewById(R.id.list_progress)
    ProgressBar listProgress;
    @ViewById(R.id.main_progress)
    ProgressBar mainProgress;
    @ViewById(R.id.content)
    LinearLayout content;
    @ViewById(R.id.time)
    TextView timeText;
    @ViewById(R.id.time_layout)
    LinearLayout timeLayout;

    /**
     * Tournaments in tab order, with the general-ranking entry appended last. addTournamentTabs
     * sets it and the tab listener indexes it by tab position, so it stays null until the
     * tournament request succeeds.
     */
    List<Tournament> tournaments;

    @StringRes(R.string.unexpected_error_try_again)
    String unexpectedErrorMessage;
    @StringRes(R.string.unexpected_error_try_again_with_code)
    String unexpectedErrorWithCodeMessage;
    @StringRes(R.string.empty_list)
    String emptyListMessage;
    @StringRes(R.string.rank_genarl)
    String generalRankTitle;

    /**
     * Stored user, read once at view setup; its team id feeds the general ranking request.
     */
    private User user;
    private RankUserFragment.SectionsPagerAdapter sectionsPagerAdapter;
    /**
     * Shared by every tab; items are replaced in place and the list is refreshed with
     * notifyDataSetChanged.
     */
    private RankClubAdapter adapter;
    // Id of the ranking the selected tab shows. "-1" stands for the general ranking.
    private volatile String selectedRankId;

    @Override
    @AfterViews
    void onViewsReady() {
        user = libraryDao.getUser();
        adapter = new RankClubAdapter(getActivity(), new ArrayList<TeamRank>());
        rankList.setLayoutManager(new LinearLayoutManager(getActivity()));

        rankList.setAdapter(new SlideInBottomAnimatorAdapter<>(adapter, rankList));
        // Registered before any tab exists, so the tab that addTournamentTabs adds as selected
        // triggers the first ranking load.
        tabLayout.addOnTabSelectedListener(new onTabSelectedListener());
        // The call only queues background work, so failures inside the request never reach this
        // catch.
        try {
            loadTournaments();
        } catch (Exception e) {

        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void showProgress(Boolean main) {
        // true selects the full-screen spinner used while tournaments load; false selects the list
        // spinner used for one ranking.
        if (main) {
            mainProgress.setVisibility(View.VISIBLE);
        } else {
            listProgress.setVisibility(View.VISIBLE);
        }
    }

    @Background(id = "longtask.")
    void loadRankTeam(String tournamentId) {
        showProgress(false);
        GetRankTeamResponse response = gamingController.getRankTeam(new GetRankTeamRequest(tournamentId));
        // selectedRankId may change while the request runs. Example: tab A's request returns after
        // tab B was chosen, so selectedRankId holds B's id and A's result is dropped instead of
        // overwriting B's list.
        if (!tournamentId.equals(selectedRankId)) {
            return;
        }
        // A null response or any non-success status shows the generic error, while a success with
        // an empty list shows the empty-list message.
        if (response != null && response.getResponseStatus() == ResponseStatus.SUCCESS) {
            if (!response.getRank().isEmpty()) {
                showContent(false);
                showRanks(response.getRank());
            } else {
                showError(emptyListMessage, false);
            }
        } else {
            showError(unexpectedErrorMessage, false);
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void showError(String message, Boolean main) {
        if (main) {
            mainProgress.setVisibility(View.GONE);
        } else {
            listProgress.setVisibility(View.GONE);
        }
        // The Snackbar anchors on the activity's content root rather than on this fragment's view.
        Snackbar.make(getActivity().getWindow().findViewById(android.R.id.content),
                message, Snackbar.LENGTH_LONG).show();
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    <T> void addTournamentTabs(List<Tournament> tournamentList) {
        // The response list is stored as is and later gets the general entry appended, so its
        // positions match the tab positions.
        tournaments = tournamentList;
        for (int i = 0; i < tournamentList.size(); i++) {
            Tournament tournament = tournamentList.get(i);

            Boolean isLast = false;
            if (tournamentList.size() - 1 == i) {
                isLast = true;
            }
            // Each tab is inserted at index i, keeping tab and list positions equal. Its tag holds
            // the tournament id that loadRankTeam sends, and only the last tournament tab is added
            // as selected.
            tabLayout.addTab(
                    tabLayout.newTab()
                            .setText(tournament.getName())
                            .setTag(tournament.getTournament_id())
                    , i, isLast);
        }
        // The general tab goes last, and its tag is the integer -1; the listener recognises it
        // through the matching list entry, not through the tag.
        tabLayout.addTab(tabLayout.newTab()
                .setText(generalRankTitle)
                .setTag(-1));

        // The id "-1" marks the general ranking tab
        Tournament tournament = new Tournament();
        tournament.setName(generalRankTitle);
        tournament.setTournament_id("-1");
        tournaments.add(tournament);
    }

    @Background(id = "longtask.")
    void loadTournaments() {
        showProgress(true);
        GetTournamentsResponse response = gamingController.getTournaments();
        // Success needs a non-null response, a SUCCESS status and at least one tournament;
        // anything else leaves the content hidden and shows the error.
        if (response != null && response.getResponseStatus() == ResponseStatus.SUCCESS && !response.getTournaments().isEmpty()) {
            // Both calls post to the UI thread in this order, so the content is visible before the
            // tabs are added.
            showContent(true);
            addTournamentTabs(response.getTournaments());
        } else {
            showError(unexpectedErrorMessage, true);
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void showContent(Boolean main) {
        if (main) {
            mainProgress.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        } else {
            listProgress.setVisibility(View.GONE);
        }
    }

    @Background(id = "longtask.")
    void loadFullRankTeam(String teamId) {
        showProgress(false);
        GetRankTeamResponse response = gamingController.getFullRankTeam(new GetFullRankTeamRequest(teamId));
        // The check compares against "-1" because teamId is not the tab's id; the result is shown
        // only while the general tab is still selected.
        if (!"-1".equals(selectedRankId)) {
            return;
        }
        if (response != null && response.getResponseStatus() == ResponseStatus.SUCCESS) {
            if (!response.getRank().isEmpty()) {
                showContent(false);
                showRanks(response.getRank());
            } else {
                showError(emptyListMessage, false);
            }
        } else {
            showError(unexpectedErrorMessage, false);
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    <T> void showRanks(List<TeamRank> list) {
        // The list background turns blue once rows are shown; the tab listener sets it back to
        // white while a new ranking loads.
        rankList.setBackgroundResource(R.color.blue1);
        // Sorts in place, highest points first. With points 30 and 50, compare(30-team, 50-team)
        // returns 50 - 30 = 20, so the 50-point team comes first.
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                TeamRank p1 = (TeamRank) o1;
                TeamRank p2 = (TeamRank) o2;
                return p2.getPoints() - p1.getPoints();
            }
        });
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every queued or running task that shares this id, and the true flag lets running
        // ones be interrupted.
        BackgroundExecutor.cancelAll("longtask.", true);
    }

    /**
     * Reacts only to new selections; choosing the same tab again does nothing.
     */
    class onTabSelectedListener implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Clears the old rows at once so the previous tab's ranking never shows under the new
            // tab.
            rankList.setBackgroundResource(R.color.white);
            adapter.setItems(new ArrayList<TeamRank>());
            adapter.notifyDataSetChanged();
            // The tournament is found by tab position rather than by tag, which relies on
            // tournaments matching the tab order.
            if (tournaments.get(tab.getPosition()).getTournament_id().equals("-1")) {
                timeLayout.setVisibility(View.GONE);
                // Written before the load starts so that the loader's stale-result check sees this
                // tab.
                selectedRankId = "-1";
                try {
                    // The user may be null here (a guest). The resulting exception is caught and
                    // no ranking is loaded. The favourite team is the stored UserTeam row.
                    loadFullRankTeam(user.getTeam().getTeam_id());
                } catch (Exception e) {

                }
            } else {
                try {
                    // The tag is the tournament id set in addTournamentTabs, and selectedRankId is
                    // written before the load so the loader's check matches.
                    selectedRankId = tab.getTag().toString();
                    loadRankTeam(tab.getTag().toString());
                } catch (Exception e) {

                }
                timeLayout.setVisibility(View.VISIBLE);
                // The text is built by Utils.getRestDate from the selected tournament's games stop
                // value.
                timeText.setText(Utils.getRestDate(getActivity(), tournaments.get(tab.getPosition()).getGames_stop()).toString());
            }
            tabLayout.setScrollPosition(tab.getPosition(), 200, false);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }
}
