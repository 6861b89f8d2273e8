/*
 * Subclass that wires the ranking fragment at runtime. It fills the string and controller fields
 * from resources and shared instances, binds the layout's views, and moves each load or display
 * method onto the right thread. Loads are queued on BackgroundExecutor under the "longtask." id so
 * onDestroy can cancel them together, while display calls are posted to the UI thread. The
 * viewDestroyed_ flag, cleared in onCreateView and set in onDestroyView, makes posted display
 * calls do nothing once the view is gone.
 */
package com.jalnenix.sponsorlive.fanlive.view.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController_;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO_;
import com.jalnenix.sponsorlive.fanlive.persistence.model.TeamRank;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Tournament;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAdWordsReporter_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RankClubFragment_
        extends RankClubFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this fragment: init_ registers the fragment with it, and onViewCreated
     * fires it to bind the views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView; internalFindViewById searches it, and it is cleared when the
     * view is destroyed.
     */
    private View contentView_;

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        // Registers with whichever notifier is current, and onCreate has just swapped in
        // onViewChangedNotifier_, so the fragment listens to its own notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // connectionErrorMessage, tryAgainMessage and adWordsReporter are not declared in
        // RankClubFragment; they are inherited fields filled here.
        connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        tryAgainMessage = resources_.getString(R.string.error_try_again);
        unexpectedErrorMessage = resources_.getString(R.string.unexpected_error_try_again);
        unexpectedErrorWithCodeMessage = resources_.getString(R.string.unexpected_error_try_again_with_code);
        emptyListMessage = resources_.getString(R.string.empty_list);
        generalRankTitle = resources_.getString(R.string.rank_genarl);
        adWordsReporter = GoogleAdWordsReporter_.getInstance_(getActivity());
        // Each dependency comes from its class's getInstance_ with the activity as context.
        gamingController = GamingController_.getInstance_(getActivity());
        libraryDao = LibraryDAO_.getInstance_(getActivity());
        afterInjection();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier only for the duration of init_, then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so the fields are already set when the parent's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // If the parent supplies no view, the layout is inflated without attaching it to the
        // container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_rank_club, container, false);
        }
        // Re-enables the UI-thread methods for the new view.
        viewDestroyed_ = false;
        return contentView_;
    }

    /**
     * Starts true so that UI calls made before onCreateView are dropped; the posted runnables read
     * it on the main thread.
     */
    private volatile boolean viewDestroyed_ = true;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view references are dropped here, and the flag set below stops queued UI calls from
        // using these nulls.
        contentView_ = null;
        tabLayout = null;
        rankList = null;
        listProgress = null;
        mainProgress = null;
        content = null;
        timeText = null;
        timeLayout = null;
        viewDestroyed_ = true;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds every view before calling onViewsReady, so setup always sees bound fields.
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tabs));
        rankList = ((RecyclerView) hasViews.internalFindViewById(R.id.list));
        listProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.list_progress));
        mainProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.main_progress));
        content = ((LinearLayout) hasViews.internalFindViewById(R.id.content));
        timeText = ((TextView) hasViews.internalFindViewById(R.id.time));
        timeLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.time_layout));
        onViewsReady();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no content view exists, so a lookup outside the view's lifetime yields
        // null.
        return (contentView_ == null) ? null : ((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged after the parent's handling, which binds the views and runs
        // onViewsReady.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    void showProgress(final Boolean main) {
        // Posts the parent method to the main thread with no delay, and viewDestroyed_ is checked
        // when the runnable runs, not when it is posted.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (!viewDestroyed_) {
                    RankClubFragment_.super.showProgress(main);
                }
            }
        }, 0L);
    }

    @Override
    void loadRankTeam(final String tournamentId) {
        // Queues the parent loader under the id that onDestroy cancels, and the call returns at
        // once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {
            @Override
            public void execute() {
                try {
                    RankClubFragment_.super.loadRankTeam(tournamentId);
                } catch (Throwable e) {
                    // Any throwable from the loader is passed to the default uncaught-exception
                    // handler instead of being swallowed.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void showError(final String message, final Boolean main) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (!viewDestroyed_) {
                    RankClubFragment_.super.showError(message, main);
                }
            }
        }, 0L);
    }

    @Override
    <T> void addTournamentTabs(final List<Tournament> tournamentList) {
        // The same list reference is handed to the parent, which stores it and appends the general
        // entry to it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (!viewDestroyed_) {
                    RankClubFragment_.super.addTournamentTabs(tournamentList);
                }
            }
        }, 0L);
    }

    @Override
    void loadTournaments() {
        // Runs once from onViewsReady, and it shares the task id so destruction cancels it too.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {
            @Override
            public void execute() {
                try {
                    RankClubFragment_.super.loadTournaments();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void showContent(final Boolean main) {
        // A content reveal that is still queued when the view is destroyed is skipped.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (!viewDestroyed_) {
                    RankClubFragment_.super.showContent(main);
                }
            }
        }, 0L);
    }

    @Override
    void loadFullRankTeam(final String teamId) {
        // teamId is captured for the task, and the parent checks selectedRankId only after the
        // request returns.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {
            @Override
            public void execute() {
                try {
                    RankClubFragment_.super.loadFullRankTeam(teamId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    <T> void showRanks(final List<TeamRank> list) {
        // The parent sorts the list in place on the main thread after the background loader has
        // finished with it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (!viewDestroyed_) {
                    RankClubFragment_.super.showRanks(list);
                }
            }
        }, 0L);
    }

    /**
     * Entry point for creating the fragment; arguments set on the builder become the fragment's
     * arguments.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, RankClubFragment> {

        @Override
        public RankClubFragment build() {
            // Builds this subclass rather than RankClubFragment itself, so the injection and
            // thread routing above apply.
            RankClubFragment_ fragment_ = new RankClubFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
