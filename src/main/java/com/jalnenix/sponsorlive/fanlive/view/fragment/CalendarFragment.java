/*
 * Displays one team's matches in a RecyclerView, with a progress bar shown instead while something
 * loads. Two EventBus subscribers drive it: a ProgressEvent switches to the spinner, and a
 * TeamEvent stores the team and calls loadMatches. loadMatches fills the list only once both the
 * views and a team with matches exist. onViewsReady also calls loadMatches, so the list appears
 * whichever comes last, the view binding or the team event.
 */
package com.jalnenix.sponsorlive.fanlive.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.otto.events.ProgressEvent;
import com.jalnenix.sponsorlive.fanlive.otto.events.TeamEvent;
import com.jalnenix.sponsorlive.fanlive.persistence.model.TeamInfo;
import com.jalnenix.sponsorlive.fanlive.view.adapter.CalendarAdapter;

import it.gmariotti.recyclerview.adapter.SlideInBottomAnimatorAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the matches of the team carried by the last sticky TeamEvent. This fragment makes no
 * request of its own.
 */
@EFragment(R.layout.fragment_calendar)
public class CalendarFragment extends BaseFragment {

    /**
     * Bound from R.id.list; it stays null until the views are bound.
     */
    @ViewById(R.id.list)
    RecyclerView recyclerView;

    @ViewById(R.id.progress)
    ProgressBar progressBar;

    private CalendarAdapter adapter;
    /**
     * Kept from the last TeamEvent, so a later onViewsReady on a recreated view can rebuild the
     * list from it.
     */
    private TeamInfo teamInfo;

    @Override
    @AfterViews
    void onViewsReady() {
        loadMatches();
    }

    /**
     * Runs once the views are bound and again on every team event; does nothing until a team with
     * matches is known.
     */
    void loadMatches() {
        // recyclerView is null before binding, and again after CalendarFragment_.onDestroyView
        // clears it. An event that arrives then only stores the team. A null match list leaves the
        // current display as it is.
        if (recyclerView != null && teamInfo != null && teamInfo.getMatchs() != null) {
            showList();
            // Each call builds a fresh adapter and replaces the previous one; it does not update
            // the old one.
            adapter = new CalendarAdapter(getActivity(), teamInfo.getMatchs());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(new SlideInBottomAnimatorAdapter(adapter, recyclerView));
        }
    }

    @UiThread
    void showLoading() {
        // INVISIBLE keeps the list's space in the layout, while showList hides the bar with GONE
        // so the bar takes no space.
        recyclerView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @UiThread
    void showList() {
        recyclerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onProgress(ProgressEvent progressEvent) {
        // The list stays hidden until a later TeamEvent that carries matches reaches showList.
        showLoading();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onTeamSelected(TeamEvent teamEvent) {
        teamInfo = teamEvent.getTeam();
        loadMatches();
    }

}
