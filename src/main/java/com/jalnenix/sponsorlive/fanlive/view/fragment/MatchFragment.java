/*
 * Shows a competition's matches as one tab per matchday. onViewsReady sets up an empty animated
 * list, reads the competition code from the "code" argument, attaches the tab listener and starts
 * loadMatches in the background. The load fetches the competition, stores its name and season, and
 * hands the days to addDayTabs, which labels tabs j1, j2 and so on and selects one. Each tab
 * selection collects that day's matches into the adapter. The mainPaging flag chooses between the
 * full-screen progress with the content area and the list's own progress.
 */
package com.jalnenix.sponsorlive.fanlive.view.fragment;

import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.InfoController;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetMatchResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Day;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Match;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Tournament;
import com.jalnenix.sponsorlive.fanlive.view.adapter.MatchAdapter;

import it.gmariotti.recyclerview.adapter.SlideInBottomAnimatorAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.fragment_match)
public class MatchFragment extends BaseFragment {

    @Bean
    InfoController infoController;

    @Bean
    LibraryDAO libraryDao;

    /**
     * Read from the "code" argument in onViewsReady and passed to the controller as the
     * competition to load.
     */
    String competitionCode;

    private MatchAdapter adapter;

    @ViewById(R.id.tabs)
    TabLayout tabs;
    @ViewById(R.id.list)
    RecyclerView matchList;
    @ViewById(R.id.list_progress)
    ProgressBar listProgress;
    @ViewById(R.id.main_progress)
    ProgressBar mainProgress;

    @ViewById(R.id.content)
    LinearLayout content;

    /**
     * Set on the main thread by addDayTabs. Tab positions index into it, because tabs are added in
     * the list's order.
     */
    List<Day> days;
    /**
     * Written by the background load and read by showMatches when the adapter is filled.
     */
    String competitionName;
    String season;

    @StringRes(R.string.unexpected_error_try_again)
    String errorMessage;
    @StringRes(R.string.unexpected_error_try_again_with_code)
    String errorWithCodeMessage;
    @StringRes(R.string.empty_list)
    String emptyListMessage;

    @Override
    @AfterViews
    void onViewsReady() {
        // Starts empty so that the list has an adapter before any data arrives.
        adapter = new MatchAdapter(getActivity(), new ArrayList<>());
        matchList.setLayoutManager(new LinearLayoutManager(getActivity()));
        matchList.setAdapter(new SlideInBottomAnimatorAdapter(adapter, matchList));

        // getArguments() must be non-null here, since the fragment depends on the "code" argument.
        competitionCode = getArguments().getString("code");
        // Attached before loading so that the tab selections made in addDayTabs reach it.
        tabs.addOnTabSelectedListener(new onTabSelectedListener());

        loadMatches();
    }

    @UiThread
    void showLoading(Boolean mainPaging) {
        // true targets the full-screen progress, and false targets the list's own progress.
        if (mainPaging) {
            mainProgress.setVisibility(View.VISIBLE);
        } else {
            listProgress.setVisibility(View.VISIBLE);
        }
    }

    @UiThread
    void showError(String error, Boolean mainPaging) {
        if (mainPaging) {
            mainProgress.setVisibility(View.GONE);
        } else {
            listProgress.setVisibility(View.GONE);
        }
        // Anchored to the activity's content root so that it shows regardless of this fragment's
        // container.
        Snackbar.make(getActivity().getWindow().findViewById(android.R.id.content),  error, Snackbar.LENGTH_SHORT).show();
    }

    @UiThread
    <T> void addDayTabs(List<Day> days) {
        // Stored before any tab is added, because adding and selecting tabs calls the listener,
        // which indexes into days.
        this.days = days;

        // Labels are 1-based, so three days give j1, j2 and j3. TabLayout selects the first tab
        // added, which already shows the first day's matches before the choice below.
        int day = 1;
        for (Day d : days) {
            tabs.addTab(tabs.newTab().setText("j" + day));
            day++;
        }

        // Stops at the first day whose state is not "VALIDE"
        // and selects tab i-1, or tab 0 when that day is first. For example, states VALIDE,
        // VALIDE, OUVERT select tab 1. If every day is VALIDE, no tab is selected here.
        for (int i = 0; i < days.size(); i ++) {
            Day d = days.get(i);
            if (d.getEtat().equals("VALIDE")) {
                continue;
            }
            if(i > 0) {
                tabs.getTabAt(i - 1).select();
            } else {
                tabs.getTabAt(0).select();
            }
            break;
        }
    }

    @UiThread
    <T> void showMatches(List<Match> list, String dayTitle) {
        // Passes along the competition name and season stored by the last load, together with the
        // day title.
        matchList.setBackgroundResource(R.color.blue1);
        adapter.setInfo(list, competitionName, dayTitle, season);
        adapter.notifyDataSetChanged();
    }

    @Background(id="longtask.")
    void loadMatches() {
        // Queued to the main thread, because this method runs in the background.
        showLoading(true);

        //day tabs
        GetMatchResponse response = infoController.getMatch("competition", competitionCode);
        // A null response, a null day list and an empty day list are all reported with the generic
        // error on the full-screen progress.
        if (response != null && response.getListe_ensemble() != null && !response.getListe_ensemble().isEmpty()) {
            // Hides the full-screen progress and reveals the content area. This and addDayTabs are
            // posted in order, so the content area is visible before the tabs are built.
            showContent(true);
            // Set before addDayTabs is posted, so the tab selection it triggers sees the name and
            // season.
            competitionName = response.getName();
            season = response.getSaison();
            List<Day> days = response.getListe_ensemble();
            addDayTabs(days);
        } else {
            showError(errorMessage, true);
        }
    }

    @UiThread
    void showContent(Boolean mainPaging) {
        if (mainPaging) {
            mainProgress.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        } else {
            listProgress.setVisibility(View.GONE);
        }
    }

    public class  SectionsPagerAdapter extends FragmentPagerAdapter {

        List<Tournament> tournaments;

        public SectionsPagerAdapter(FragmentManager fm, List<Tournament> tournaments) {
            super(fm);
            this.tournaments = tournaments;
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            return null;
        }

        @Override
        public int getCount() {
            return tournaments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tournaments.get(position).getName();
        }
    }

    class onTabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            List<Match> matches = new ArrayList<>();
            // Builds the day's list from the values of its match map, in the map's iteration
            // order. For example, a map {a: m1, b: m2} gives [m1, m2], shown under that day's
            // getNom() title.
            for (String code : days.get(tab.getPosition()).getListe_match().keySet()) {
                matches.add(days.get(tab.getPosition()).getListe_match().get(code));
            }
            showMatches(matches, days.get(tab.getPosition()).getNom());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }
}
