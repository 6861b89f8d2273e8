/*
 * Wraps ClassementFragment so that its injected fields are filled before use and its methods run
 * on suitable threads. onCreate makes this instance's notifier current, injects string resources
 * and shared helpers, and then runs the base onCreate. onCreateView keeps the content view, and
 * onViewCreated fires the notifier, which binds the list and progress bar and then calls
 * onViewsReady. showError, showClassement, showProgress and hideProgress are queued onto the main
 * thread, while loadClassement runs on a background executor. This lets a background load report
 * to the screen. onDestroyView drops every held view reference.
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
import com.jalnenix.sponsorlive.fanlive.persistence.model.ClassementTeam;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAdWordsReporter_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClassementFragment_ extends ClassementFragment implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Returns a builder whose build() creates this subclass with the builder's arguments bundle
     * set.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Fills every injected field from the activity's resources and singletons, and registers this
     * fragment as a view-change listener on the notifier that onCreate has just made current.
     * afterInjection comes last so that it sees all fields set. getActivity() must be non-null,
     * which holds during onCreate.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        tryAgainMessage = resources_.getString(R.string.error_try_again);
        unexpectedErrorMessage = resources_.getString(R.string.unexpected_error_try_again);
        unexpectedErrorWithCodeMessage = resources_.getString(R.string.unexpected_error_try_again_with_code);
        emptyListMessage = resources_.getString(R.string.empty_list);
        adWordsReporter = GoogleAdWordsReporter_.getInstance_(getActivity());
        infoController = InfoController_.getInstance_(getActivity());
        afterInjection();
    }

    @Override
    void showError(final String message) {
        // Posts the base call to the main thread so that it can be called from the background
        // load; the call returns before the message is actually shown.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClassementFragment_.super.showError(message);
            }
        }, 0L);
    }

    @Override
    <T> void showClassement(final List<ClassementTeam> classement) {
        // Same queuing as showError, so the list can be handed over from the loading thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClassementFragment_.super.showClassement(classement);
            }
        }, 0L);
    }

    @Override
    void loadClassement() {
        // Runs the base load on a background thread under the task id longtask., which
        // MatchFragment's load also uses, so BackgroundExecutor.cancelAll with that id stops both.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {
            public void execute() {
                try {
                    ClassementFragment_.super.loadClassement();
                } catch (Throwable e) {
                    // Passes any failure of the load to the process's default uncaught-exception
                    // handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void showProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClassementFragment_.super.showProgress();
            }
        }, 0L);
    }

    @Override
    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ClassementFragment_.super.hideProgress();
            }
        }, 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has run and after onDestroyView has cleared the content
        // view.
        return (contentView_ == null)?null:(T) contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so that the registration inside init_ lands on it. The
        // previous notifier is restored after super.onCreate, so other fragments created later
        // keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the classement layout when the base returns no view.
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_classement, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets the destroyed view hierarchy be collected; they are bound again on
        // the next onViewCreated.
        contentView_ = null;
        listView = null;
        progressBar = null;
    }

    /**
     * Reached through the notifier after each view creation. It binds the views by id and then
     * runs onViewsReady, so that hook always sees them set and runs again each time the view is
     * recreated.
     */
    public void onViewChanged(HasViews hasViews) {
        listView = ((RecyclerView) hasViews.internalFindViewById(R.id.list));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progress));
        onViewsReady();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated lets the base setup finish before views are bound.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ClassementFragment> {


        @Override
        public ClassementFragment build() {
            // Creates the wrapping subclass rather than the base type so that the injection and
            // threading above apply.
            ClassementFragment_ fragment_ = new ClassementFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
