/*
 * Subclass that does the wiring TeamsDialog's annotations ask for: it inflates the layout, fills
 * the inherited message strings, reads the teams argument, obtains the LibraryDAO_ instance and
 * binds the views. onCreate runs this setup with this fragment's own notifier installed. Once the
 * view exists, onViewCreated fires that notifier, which binds the recycler and content views and
 * only then calls initViews. Instances come from builder(), which stores the teams list in the
 * argument bundle.
 */
package com.jalnenix.sponsorlive.fanlive.view.dialog;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO_;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Team;

import java.util.ArrayList;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TeamsDialog_ extends TeamsDialog
        implements HasViews, OnViewChangedListener {

    /**
     * Bundle key for the teams list; injectFragmentArguments_ reads the same literal, so the two
     * must match.
     */
    public static final String TEAMS_ARG = "teams";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the base class is kept; otherwise the layout is inflated without
        // attaching, since the fragment manager adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_teams, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        // Registers with the notifier that onCreate installed, so onViewChanged fires for this
        // fragment when that notifier runs.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        errorConnectionOps = resources_.getString(R.string.error_connection_ops);
        errorTryAgain = resources_.getString(R.string.error_try_again);

        injectFragmentArguments_();

        libraryDAO = LibraryDAO_.getInstance_(getActivity());
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args != null) {
            // Without the key the field keeps its current value, which is null on a fresh
            // instance.
            if (args.containsKey("teams")){
                teams = ((ArrayList<com.jalnenix.sponsorlive.fanlive.persistence.model.Team>) args.getSerializable("teams"));
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, so any lookup then yields a
        // null view.
        return (contentView_==null)?null:(T) contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this fragment's own just while init_ runs,
        // then restored, so the registration lands here and not in another component's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the fragment no longer holds the destroyed view tree;
        // onViewChanged binds them again for the next view.
        contentView_ = null;
        recyclerView = null;
        contentLayout = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.list);
        contentLayout = (LinearLayout) hasViews.internalFindViewById(R.id.content);
        // initViews runs only after both view fields are set.
        initViews();
    }



    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, TeamsDialog> {


        @Override
        public TeamsDialog build() {
            TeamsDialog_ fragment_ = new TeamsDialog_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ teams(ArrayList<Team> teams) {
            args.putSerializable(TEAMS_ARG, teams);
            return this;
        }
    }
}
