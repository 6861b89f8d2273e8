/*
 * Shows a team's incoming and outgoing transfers, each in its own RecyclerView, with a progress
 * bar while data is pending. Team data arrives through the sticky TeamEvent subscription and is
 * kept in teamInfo. populateLists then builds a TransferAdapter, wrapped in a slide-in animator,
 * for each list that is not null. It runs again once the views are bound. A ProgressEvent switches
 * to the loading state, which hides the scroll content.
 */
package com.jalnenix.sponsorlive.fanlive.view.fragment;

import android.support.design.widget.Snackbar;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.otto.events.ProgressEvent;
import com.jalnenix.sponsorlive.fanlive.otto.events.TeamEvent;
import com.jalnenix.sponsorlive.fanlive.persistence.model.TeamInfo;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Transfer;
import com.jalnenix.sponsorlive.fanlive.persistence.model.TransferPlayer;
import com.jalnenix.sponsorlive.fanlive.view.adapter.TransferAdapter;

import it.gmariotti.recyclerview.adapter.SlideInBottomAnimatorAdapter;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.fragment_transfert)
public class TransferFragment extends BaseFragment {

    @ViewById(R.id.list_in)
    RecyclerView listIn;

    @ViewById(R.id.list_out)
    RecyclerView listOut;

    @ViewById(R.id.progress)
    ProgressBar progressBar;

    @ViewById(R.id.scroll)
    NestedScrollView scrollView;

    /**
     * Transfer block of the current teamInfo, reassigned on each populateLists call that gets past
     * the null check.
     */
    Transfer transfer;

    List<TransferPlayer> playersIn;
    List<TransferPlayer> playersOut;

    private TransferAdapter adapterIn;
    private TransferAdapter adapterOut;
    /**
     * Last team received from onTeamSelected; it is null until the first TeamEvent, and until then
     * populateLists does nothing.
     */
    private TeamInfo teamInfo;

    @AfterViews
    @Override
    void onViewsReady() {
        // Fills the lists now that the views exist, using whatever team onTeamSelected has stored
        // so far.
        populateLists();
    }

    @UiThread
    void showError(String message) {
        progressBar.setVisibility(View.GONE);

        // Attaches the Snackbar to the activity's content root rather than to this fragment's own
        // view.
        Snackbar.make(getActivity().getWindow().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    void populateLists() {
        // Exits with the current screen state unchanged when no team or no transfer data has
        // arrived yet.
        if (teamInfo == null || teamInfo.getTransfert() == null)
            return;

        transfer = teamInfo.getTransfert();
        showContent();

        // Incoming and outgoing lists are handled on their own; a null list gives its RecyclerView
        // no new adapter, so any earlier adapter stays.
        if (transfer.getEntrant() != null) {
            playersIn = transfer.getEntrant();

            showContent();

            adapterIn = new TransferAdapter(getActivity(), playersIn);

            listIn.setLayoutManager(new LinearLayoutManager(getActivity()));

            // Wraps the adapter so that its rows animate in from the bottom of this list.
            listIn.setAdapter(new SlideInBottomAnimatorAdapter<>(adapterIn, listIn));
        }
        if (transfer.getSortant() != null) {
            playersOut = transfer.getSortant();

            adapterOut = new TransferAdapter(getActivity(), playersOut);

            listOut.setLayoutManager(new LinearLayoutManager(getActivity()));

            listOut.setAdapter(new SlideInBottomAnimatorAdapter<>(adapterOut, listOut));
        }
    }

    @UiThread
    void showLoading() {
        scrollView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @UiThread
    void showContent() {
        scrollView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    // Subscribe section

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onProgress(ProgressEvent event) {
        // With sticky = true, the last ProgressEvent posted before this subscriber registers is
        // also delivered to it, on the main thread.
        showLoading();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onTeamSelected(TeamEvent event) {
        // Sticky delivery hands over the latest TeamEvent when this subscriber registers, so a
        // team chosen earlier still fills the lists.
        teamInfo = event.getTeam();
        populateLists();
    }

}
