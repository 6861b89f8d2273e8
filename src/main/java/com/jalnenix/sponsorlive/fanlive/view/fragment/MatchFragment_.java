/*
 * Wraps MatchFragment so that its injected fields and views are set before use and its methods run
 * on suitable threads. onCreate makes this instance's notifier current, injects the strings,
 * controller, DAO and reporter, and then runs the base onCreate. After the view is created, the
 * notifier binds the tabs, list, progress bars and content area and then calls onViewsReady.
 * loadMatches runs on a background executor, while showLoading, showError, addDayTabs, showMatches
 * and showContent are posted to the main thread in call order. This lets the load drive the screen
 * safely from its own thread. onDestroyView clears all view references.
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

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.InfoController_;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO_;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Day;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Match;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAdWordsReporter_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MatchFragment_ extends MatchFragment implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static FragmentBuilder_ builder() {
        // Returns a builder whose build() creates this subclass with the builder's arguments,
        // which must include "code".
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        // Injects every string resource and singleton, and registers this fragment on the notifier
        // that onCreate made current. afterInjection comes last so that it sees all fields set.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        tryAgainMessage = resources_.getString(R.string.error_try_again);
        errorMessage = resources_.getString(R.string.unexpected_error_try_again);
        errorWithCodeMessage = resources_.getString(R.string.unexpected_error_try_again_with_code);
        emptyListMessage = resources_.getString(R.string.empty_list);
        adWordsReporter = GoogleAdWordsReporter_.getInstance_(getActivity());
        infoController = InfoController_.getInstance_(getActivity());
        libraryDao = LibraryDAO_.getInstance_(getActivity());
        afterInjection();
    }

    @Override
    void showLoading(final Boolean mainPaging) {
        // Posts the base call so that loadMatches can call it from its background thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MatchFragment_.super.showLoading(mainPaging);
            }
        }, 0L);
    }

    @Override
    void showError(final String error, final Boolean mainPaging) {
        // Posted like the other display methods, so it runs after any earlier queued updates.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MatchFragment_.super.showError(error, mainPaging);
            }
        }, 0L);
    }

    @Override
    <T> void addDayTabs(final List<Day> days) {
        // Posted to the main thread because TabLayout must be changed there. The tab selection it
        // makes then reaches the listener on that thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MatchFragment_.super.addDayTabs(days);
            }
        }, 0L);
    }

    @Override
    <T> void showMatches(final List<Match> list, final String dayTitle) {
        // Queued, so the adapter changes on the main thread even when called from elsewhere.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MatchFragment_.super.showMatches(list, dayTitle);
            }
        }, 0L);
    }

    @Override
    void loadMatches() {
        // Runs the base load on a background thread under the id longtask., which
        // ClassementFragment's load also uses, so BackgroundExecutor.cancelAll with that id stops
        // both.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {
            public void execute() {
                try {
                    MatchFragment_.super.loadMatches();
                } catch (Throwable e) {
                    // Passes any failure of the load to the process's default uncaught-exception
                    // handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void showContent(final Boolean mainPaging) {
        // Posted after any earlier showLoading call, so the progress is shown before it is hidden.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MatchFragment_.super.showContent(mainPaging);
            }
        }, 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return (contentView_ == null)?null:(T) contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier only around init_ and the base onCreate, and then
        // restores the global one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // When the base returns no view, the match layout is inflated without attaching it,
        // because the fragment manager adds it.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_match, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets the destroyed hierarchy be collected. Queued tasks that reach the
        // views after this point would find them null.
        contentView_ = null;
        tabs = null;
        matchList = null;
        listProgress = null;
        mainProgress = null;
        content = null;
    }

    public void onViewChanged(HasViews hasViews) {
        // Binds all five views by id before onViewsReady, which uses the list and tabs
        // immediately.
        tabs = ((TabLayout) hasViews.internalFindViewById(R.id.tabs));
        matchList = ((RecyclerView) hasViews.internalFindViewById(R.id.list));
        listProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.list_progress));
        mainProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.main_progress));
        content = ((LinearLayout) hasViews.internalFindViewById(R.id.content));
        onViewsReady();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated lets the base setup finish before binding.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MatchFragment> {


        @Override
        public MatchFragment build() {
            // Creates the wrapping subclass so that callers get the injection and threading above.
            MatchFragment_ fragment_ = new MatchFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
