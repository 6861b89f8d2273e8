/*
 * Extends ScorerFragment so that its lifecycle injects resources and singletons, binds views and
 * moves work between threads. onCreate runs init_ while this instance's notifier is current, which
 * fills the message strings and controllers before the parent's onCreate. onViewCreated then fires
 * that notifier, and its callback finds the list and progress bar in contentView_ and calls setUp.
 * The show and hide overrides post the parent's UI work to the main thread, while loadScorers runs
 * the parent's loading on a background executor.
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
import com.jalnenix.sponsorlive.fanlive.controller.InfoController_;
import com.jalnenix.sponsorlive.fanlive.persistence.model.ClassementScorer;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAdWordsReporter_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScorerFragment_ extends ScorerFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that onCreate makes current while init_ registers this fragment on it,
     * so onViewCreated can fire this fragment's onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view returned by onCreateView; it is null before view creation and after onDestroyView,
     * which is what internalFindViewById checks.
     */
    private View contentView_;

    public ScorerFragment_() {
    }

    /**
     * Entry point for creating the fragment with arguments; build() returns a ScorerFragment_
     * instance typed as ScorerFragment.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        // getActivity() is dereferenced here, so this relies on onCreate running while the
        // fragment is attached.
        Resources resources_ = getActivity().getResources();
        // Registers on whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        tryAgainMessage = resources_.getString(R.string.error_try_again);
        unexpectedErrorMessage = resources_.getString(R.string.unexpected_error_try_again);
        errorWithCodeMessage = resources_.getString(R.string.unexpected_error_try_again_with_code);
        emptyListMessage = resources_.getString(R.string.empty_list);
        adWordsReporter = GoogleAdWordsReporter_.getInstance_(getActivity());
        infoController = InfoController_.getInstance_(getActivity());
        // Runs after every injected field above is set, so the parent's afterInjection can already
        // use the messages and controllers.
        afterInjection();
    }

    void showError(final String message) {
        // Posts the parent's showError to the main thread with no delay, so code on the background
        // loading thread can report errors through it.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                ScorerFragment_.super.showError(message);
            }
        }
        , 0);
    }

    <T> void showScorers(final List<ClassementScorer> scorerList) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                ScorerFragment_.super.showScorers(scorerList);
            }
        }
        , 0);
    }

    void loadScorers() {
        // Runs the parent's loading off the main thread as a task with id "longtask.", no delay
        // and an empty serial key.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0, "") {


            public void execute() {
                try {
                    ScorerFragment_.super.loadScorers();
                } catch (Throwable e) {
                    // Hands any throwable to the default uncaught handler, so a failure in the
                    // background task is reported rather than lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
);
    }

    void showProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                ScorerFragment_.super.showProgress();
            }
        }
        , 0);
    }

    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                ScorerFragment_.super.hideProgress();
            }
        }
        , 0);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root, so lookups return null
        // instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return ((T)(contentView_.findViewById(id)));
    }

    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current for init_, then restores the previous one once
        // the parent's onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating fragment_scorer when the parent supplies no view of its own.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_scorer, container, false);
        }
        return contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view references after the parent's teardown, so the fragment instance does
        // not hold the destroyed view tree.
        contentView_ = null;
        scorerList = null;
        progressBar = null;
    }

    public void onViewChanged(HasViews hasViews) {
        // Binds the list and progress bar from the current content view before setUp, so setUp
        // sees both.
        scorerList = ((RecyclerView) hasViews.internalFindViewById(R.id.list));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progress));
        setUp();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only after the parent's onViewCreated has run.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ScorerFragment_.FragmentBuilder_, ScorerFragment>
    {


        @Override
        public ScorerFragment build() {
            ScorerFragment_ fragment_ = new ScorerFragment_();
            // Attaches the arguments collected by the builder before handing the fragment back.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
