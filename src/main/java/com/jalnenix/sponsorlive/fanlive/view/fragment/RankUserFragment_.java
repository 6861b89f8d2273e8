/*
 * Subclass that does the wiring RankUserFragment's annotations ask for. onCreate resolves the
 * string resources and beans, then onViewCreated triggers onViewChanged, which binds each view by
 * id and only then calls setUp. Each background method is re-posted as a BackgroundExecutor task.
 * Each UI method is re-posted as a UiThreadExecutor task that first checks viewDestroyed_ or the
 * activity, so calls from background threads land on the main thread and are dropped once the view
 * is gone. onDestroyView nulls every bound view.
 */
package com.jalnenix.sponsorlive.fanlive.view.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController_;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO_;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Tournament;
import com.jalnenix.sponsorlive.fanlive.persistence.model.UserRank;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAdWordsReporter_;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RankUserFragment_ extends RankUserFragment
        implements HasViews, OnViewChangedListener {

    private View contentView_;

    /**
     * Collects this fragment's view-change listeners; calling notifyViewChanged on it from
     * onViewCreated is what starts view binding.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * True until onCreateView returns a view and again after onDestroyView; guarded UI tasks run
     * only while it is false.
     */
    private volatile boolean viewDestroyed_ = true;

    /**
     * Entry point for creating the fragment with arguments; build() returns this subclass rather
     * than a plain RankUserFragment.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so that init_'s registerOnViewChangedListener call
        // lands on it, then restores the previous notifier after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Fills the annotated fields before super.onCreate runs; it calls getActivity(), so the
     * fragment must already be attached.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = getActivity().getResources();
        connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        tryAgainMessage = resources_.getString(R.string.error_try_again);
        unexpectedErrorMessage = resources_.getString(R.string.unexpected_error_try_again);
        emptyListMessage = resources_.getString(R.string.empty_list);
        emptyListHint = resources_.getString(R.string.empty_list);
        generalRankLabel = resources_.getString(R.string.rank_genarl);
        adWordsReporter = GoogleAdWordsReporter_.getInstance_(getActivity());
        gamingController = GamingController_.getInstance_(getActivity());
        libraryDao = LibraryDAO_.getInstance_(getActivity());
        // Called after every string and bean above is set, so it can rely on them.
        afterInjection();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating the layout only when the superclass gives no view; either way
        // viewDestroyed_ turns false, so posted UI tasks start running.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_rank_user, container, false);
        }
        viewDestroyed_ = false;
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every bound view is cleared along with the root, and viewDestroyed_ is set, so UI tasks
        // still queued skip instead of touching null views.
        contentView_ = null;
        tabLayout = null;
        rankList = null;
        listProgress = null;
        userRankLayout = null;
        mainProgress = null;
        contentLayout = null;
        timeView = null;
        timeLayout = null;
        lotView = null;
        nameView = null;
        rankView = null;
        pointsView = null;
        clubView = null;
        giftView = null;
        pictureView = null;
        viewDestroyed_ = true;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tabLayout = (TabLayout) hasViews.internalFindViewById(R.id.tabs);
        rankList = (RecyclerView) hasViews.internalFindViewById(R.id.list);
        listProgress = (ProgressBar) hasViews.internalFindViewById(R.id.list_progress);
        userRankLayout = (LinearLayout) hasViews.internalFindViewById(R.id.user_rank);
        mainProgress = (ProgressBar) hasViews.internalFindViewById(R.id.main_progress);
        contentLayout = (LinearLayout) hasViews.internalFindViewById(R.id.content);
        timeView = (TextView) hasViews.internalFindViewById(R.id.time);
        timeLayout = (LinearLayout) hasViews.internalFindViewById(R.id.time_layout);
        lotView = (TextView) hasViews.internalFindViewById(R.id.lot);
        nameView = (TextView) hasViews.internalFindViewById(R.id.name);
        rankView = (TextView) hasViews.internalFindViewById(R.id.rank);
        pointsView = (TextView) hasViews.internalFindViewById(R.id.points);
        clubView = (ImageView) hasViews.internalFindViewById(R.id.club);
        giftView = (ImageView) hasViews.internalFindViewById(R.id.gift);
        pictureView = (CircleImageView) hasViews.internalFindViewById(R.id.picture);
        setUp();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null outside the window from onCreateView to onDestroyView, so lookups at other times
        // yield null views.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Posted to the main thread with no delay and skipped if the view is destroyed by the time it
     * runs; setTournaments, showContent and showRanks are wrapped the same way.
     */
    @Override
    void showLoader(final Boolean main) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (!viewDestroyed_) {
                    RankUserFragment_.super.showLoader(main);
                }
            }
        }, 0L);
    }

    @Override
    void loadRank(final String tournamentId) {
        // Runs the ranking load off the main thread under the "longtask." id. When the superclass
        // body sees "again" and calls loadRank, the call comes back to this override and queues a
        // fresh task. Any Throwable is handed to the default uncaught-exception handler instead of
        // being lost on the executor thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {
            @Override
            public void execute() {
                try {
                    RankUserFragment_.super.loadRank(tournamentId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void showError(final String message, final Boolean main) {
        // Unlike the other UI wrappers this checks only that an activity is present, matching the
        // detached-only skip. An error can therefore still run after the view is destroyed, and
        // the superclass body catches whatever fails then.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    RankUserFragment_.super.showError(message, main);
                }
            }
        }, 0L);
    }

    @Override
    <T> void setTournaments(final List<Tournament> list) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (!viewDestroyed_) {
                    RankUserFragment_.super.setTournaments(list);
                }
            }
        }, 0L);
    }

    @Override
    void loadTournaments() {
        // Same background wrapping as loadRank; a retry from inside the superclass body also
        // re-enters here and queues a new task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {
            @Override
            public void execute() {
                try {
                    RankUserFragment_.super.loadTournaments();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void showContent(final Boolean main) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (!viewDestroyed_) {
                    RankUserFragment_.super.showContent(main);
                }
            }
        }, 0L);
    }

    @Override
    void loadFullRank(final String userId) {
        // Same background wrapping as loadRank, for the general ranking request.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {
            @Override
            public void execute() {
                try {
                    RankUserFragment_.super.loadFullRank(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    <T> void showRanks(final List<UserRank> userRanks) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                if (!viewDestroyed_) {
                    RankUserFragment_.super.showRanks(userRanks);
                }
            }
        }, 0L);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, RankUserFragment> {

        /**
         * Attaches the builder's arguments Bundle to a new instance of this subclass.
         */
        @Override
        public RankUserFragment build() {
            RankUserFragment_ fragment_ = new RankUserFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
