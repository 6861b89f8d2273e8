/*
 * Wraps EffectifFragment so that its injected fields and views are set before use and its display
 * methods run on the main thread. onCreate makes this instance's notifier current, injects string
 * resources and the reporter, and then runs the base onCreate. After the view is created, the
 * notifier binds the list and progress bar and calls onViewsReady, which starts loading the
 * players. showError, showLoading and showList are each posted to the main thread, and
 * onDestroyView clears all view references.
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

public final class EffectifFragment_ extends EffectifFragment implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static FragmentBuilder_ builder() {
        // Returns a builder whose build() creates this subclass with the builder's arguments
        // bundle set.
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        // Injects the resource strings and the reporter, and registers this fragment on the
        // notifier that onCreate made current. afterInjection comes last so that it sees every
        // field set.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        tryAgainMessage = resources_.getString(R.string.error_try_again);
        adWordsReporter = GoogleAdWordsReporter_.getInstance_(getActivity());
        afterInjection();
    }

    @Override
    void showError(final String error) {
        // Posts to the main thread, so the call returns before the progress bar is hidden and the
        // message appears.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EffectifFragment_.super.showError(error);
            }
        }, 0L);
    }

    @Override
    void showLoading() {
        // Queued rather than run directly, so it can be called from any thread, including the
        // event bus.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EffectifFragment_.super.showLoading();
            }
        }, 0L);
    }

    @Override
    void showList() {
        // Even when called on the main thread, the switch waits in the queue, so code after the
        // call in loadTeamPlayers runs first.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EffectifFragment_.super.showList();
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
        // The current notifier is global, so this instance's notifier is swapped in only for init_
        // and the base onCreate and then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // When the base returns no view, the effectif layout is inflated without attaching it,
        // because the fragment manager adds it to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_effectif, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Nulling the views after super.onDestroyView lets the old hierarchy be collected;
        // onViewChanged sets them again.
        recyclerView = null;
        progressBar = null;
    }

    public void onViewChanged(HasViews hasViews) {
        // Runs after each view creation: it binds the list and progress bar by id and then calls
        // onViewsReady, which needs them set.
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.list));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progress));
        onViewsReady();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated lets the base setup finish before the views are
        // bound.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, EffectifFragment> {

        @Override
        public EffectifFragment build() {
            // Builds the subclass so that callers get the injection and main-thread queuing.
            EffectifFragment_ fragment_ = new EffectifFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
