/*
 * Subclass of CalendarFragment that wires it into its lifecycle. onCreate makes its own notifier
 * current, and init_ registers this fragment on it, reads the base error strings and fetches the
 * reporter. onCreateView keeps the inflated root, and onViewCreated fires the notifier. That
 * reaches onViewChanged, which looks the two views up in that root and calls onViewsReady.
 * onDestroyView drops the root and the views, so the parent's null checks apply until the next
 * view exists. showLoading and showList hand the parent's body to the main thread.
 */
package com.jalnenix.sponsorlive.fanlive.view.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAdWordsReporter_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-form subclass of CalendarFragment: injects the base messages and reporter, binds the
 * views and posts the UI methods to the main thread.
 */
public final class CalendarFragment_ extends CalendarFragment implements HasViews, OnViewChangedListener {

    private View contentView_;

    /**
     * Listeners registered during init_ are told only from onViewCreated, so views are looked up
     * once the layout exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        // init_ runs from onCreate, after the fragment is attached, so getActivity() refers to its
        // activity here.
        Resources resources_ = getActivity().getResources();
        // Registers on the notifier that is current at this point, which onCreate has set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        tryAgainMessage = resources_.getString(R.string.error_try_again);
        adWordsReporter = GoogleAdWordsReporter_.getInstance_(getActivity());
        afterInjection();
    }

    @Override
    void showLoading() {
        // The parent body is queued on the main thread's handler with no delay, so it runs on that
        // thread even when the caller is a background task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CalendarFragment_.super.showLoading();
            }
        }, 0L);
    }

    @Override
    void showList() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CalendarFragment_.super.showList();
            }
        }, 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so a lookup made then binds
        // null.
        return (contentView_ == null)?null:(T) contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The own notifier is current only while init_ and super.onCreate run, so registration
        // lands on it. The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by a superclass is used as is. Otherwise the layout is inflated without
        // attaching it to the container, because the fragment manager attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_calendar, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing recyclerView makes CalendarFragment.loadMatches skip any team event until views
        // are bound again.
        super.onDestroyView();
        contentView_ = null;
        recyclerView = null;
        progressBar = null;
    }

    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.list));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progress));
        // Runs on every view creation, so a recreated view calls loadMatches again with the stored
        // team.
        onViewsReady();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up only after super.onViewCreated has finished.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, CalendarFragment> {

        @Override
        public CalendarFragment build() {
            CalendarFragment_ fragment_ = new CalendarFragment_();
            // args holds whatever the builder collected. The instance is always this subclass, so
            // injection and view binding take place.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
