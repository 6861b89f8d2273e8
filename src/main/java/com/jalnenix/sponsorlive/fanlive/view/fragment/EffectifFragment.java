/*
 * Shows the selected team's player list once that team arrives through a sticky TeamEvent on the
 * event bus, and a ProgressEvent switches the screen to a spinner in the meantime. loadTeamPlayers
 * fills the list and is called both when the views are ready and on each team event.
 */
package com.jalnenix.sponsorlive.fanlive.view.fragment;

import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.otto.events.ProgressEvent;
import com.jalnenix.sponsorlive.fanlive.otto.events.TeamEvent;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Player;
import com.jalnenix.sponsorlive.fanlive.persistence.model.TeamInfo;
import com.jalnenix.sponsorlive.fanlive.view.adapter.PlayerAdapter;

import it.gmariotti.recyclerview.adapter.SlideInBottomAnimatorAdapter;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.fragment_effectif)
public class EffectifFragment extends BaseFragment {

    /**
     * Replaced on every successful load, and wrapped in a slide-in animator adapter when attached.
     */
    private PlayerAdapter adapter;
    /**
     * Null until a TeamEvent arrives; only onTeamSelected sets it.
     */
    private TeamInfo teamInfo;

    @ViewById(R.id.list)
    RecyclerView recyclerView;

    @ViewById(R.id.progress)
    ProgressBar progressBar;

    List<Player> players;

    @Override
    @AfterViews
    void onViewsReady() {
        loadTeamPlayers();
    }

    @UiThread
    void showError(String error) {
        progressBar.setVisibility(View.GONE);
        // Anchors the message to the activity's content root, so it shows whatever container holds
        // this fragment.
        Snackbar.make(getActivity().getWindow().findViewById(android.R.id.content),  error, Snackbar.LENGTH_SHORT).show();
    }

    void loadTeamPlayers() {
        // Does nothing until a team with a non-null player list is known, and leaves the screen as
        // it was. Each call replaces the adapter and layout manager, so a new team's list starts
        // afresh.
        if (teamInfo != null && teamInfo.getEffectif() != null) {
            players = teamInfo.getEffectif();
            // In the subclass, showList is queued to the main thread, so the visibility switch
            // takes effect after the adapter below is attached.
            showList();
            recyclerView.setBackgroundResource(R.color.blue1);
            adapter = new PlayerAdapter(getActivity(), players);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(new SlideInBottomAnimatorAdapter(adapter, recyclerView));
        }
    }

    @UiThread
    void showLoading() {
        recyclerView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @UiThread
    void showList() {
        recyclerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /******************************EVENTBUS**********************************************************/
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onProgress(ProgressEvent progressEvent) {
        // The event's contents are not read, and any ProgressEvent hides the list behind the
        // spinner. Because the subscription is sticky, the last such event posted before
        // registration is also delivered.
        showLoading();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onTeamSelected(TeamEvent teamEvent) {
        // Sticky delivery means the latest team posted before this fragment subscribed still
        // reaches it.
        teamInfo = teamEvent.getTeam();
        loadTeamPlayers();
    }

}
