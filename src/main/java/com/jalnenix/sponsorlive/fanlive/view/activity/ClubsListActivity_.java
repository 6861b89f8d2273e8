/*
 * Shows the clubs list screen by subclassing ClubsListActivity and filling its fields and views.
 * onCreate first sets up resource strings, shared controllers and the filter extra, and only then
 * calls the parent onCreate. Setting the content view fires onViewChanged, which binds the
 * toolbar, progress bar, content area and back button, then calls setupViews. loadTeams runs the
 * parent's loading on a background thread, while showCountries, showError and the progress methods
 * post the parent's UI code to the main thread. IntentBuilder_ starts this screen from a context
 * or a fragment and can put a tournament name extra on the intent.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.TeamController_;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetTeamsListResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO_;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAdWordsReporter_;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAnalyticsReporter_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubsListActivity_
    extends ClubsListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra key that both IntentBuilder_.tournamentName and injectExtras_ use, so a value put on
     * the intent ends up in filter.
     */
    public final static String TOURNAMENT_NAME_EXTRA = "tournamentName";
    /**
     * One notifier per activity; it holds the listeners that onViewChanged-style binding needs
     * each time a content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Runs before super.onCreate, so every string, reporter, controller and DAO field is already
     * set when the parent's onCreate runs.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        // Adds this activity to the notifier that onCreate made current just before calling init_,
        // so later setContentView calls reach onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        tryAgainMessage = resources_.getString(R.string.error_try_again);
        unexpectedErrorMessage = resources_.getString(R.string.unexpected_error_try_again);
        unexpectedErrorWithCodeMessage = resources_.getString(R.string.unexpected_error_try_again_with_code);
        emptyListMessage = resources_.getString(R.string.empty_list);
        othersLeagueMessage = resources_.getString(R.string.others_league);
        // The tournamentName field takes a resource string; the intent extra with the same key
        // goes into filter instead.
        tournamentName = resources_.getString(R.string.tournament_name);
        adWordsReporter = GoogleAdWordsReporter_.getInstance_(this);
        analyticsReporter = GoogleAnalyticsReporter_.getInstance_(this);
        teamController = TeamController_.getInstance_(this);
        libraryDao = LibraryDAO_.getInstance_(this);
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // With no extras, or with extras lacking the key, filter keeps whatever value it already
        // had.
        if (extras_!= null) {
            if (extras_.containsKey(TOURNAMENT_NAME_EXTRA)) {
                this.filter = extras_.getString(TOURNAMENT_NAME_EXTRA);
            }
        }
    }

    public static ClubsListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ClubsListActivity_.IntentBuilder_(fragment);
    }

    public static ClubsListActivity_.IntentBuilder_ intent(Context context) {
        return new ClubsListActivity_.IntentBuilder_(context);
    }

    public static ClubsListActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ClubsListActivity_.IntentBuilder_(fragment);
    }

    @Override
    void showCountries(final GetTeamsListResponse response) {
        // Posts the parent's rendering to the main thread with zero delay, so a background caller
        // such as loadTeams can report results here.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubsListActivity_.super.showCountries(response);
            }

        }
        , 0L);
    }

    @Override
    void showError(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubsListActivity_.super.showError(message);
            }

        }
        , 0L);
    }

    @Override
    void loadTeams() {
        // Runs the parent's loading off the main thread as a task with id "longtask." and no
        // delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {


            @Override
            public void execute() {
                try {
                    ClubsListActivity_.super.loadTeams();
                } catch (Throwable e) {
                    // A failure inside the task goes to the thread's default uncaught-exception
                    // handler instead of being thrown on the executor thread.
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
                ClubsListActivity_.super.showProgress();
            }
        }
        , 0L);
    }

    @Override
    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClubsListActivity_.super.hideProgress();
            }
        }
        , 0L);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The unchecked cast lets callers assign the view to any View subtype; a wrong type fails
        // only when the result is used.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current while init_ registers with it, then puts the
        // previous one back so other components are not affected.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Setting the layout here triggers notifyViewChanged, which binds views and calls
        // setupViews only after the parent onCreate has finished.
        setContentView(R.layout.activity_club_list);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progress));
        content = ((LinearLayout) hasViews.internalFindViewById(R.id.content));
        View view_back = hasViews.internalFindViewById(R.id.back);
        // The click listener is only attached when the layout contains a back view.
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubsListActivity_.this.onBackClick();
                }

            }
            );
        }
        // Called last, after every view field has been assigned, so setupViews can use them.
        setupViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies listeners after the parent has inflated the views,
        // so the lookups in onViewChanged find them.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reads the extras again so a new intent updates filter.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubsListActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Fragment fragment) {
            // Builds the intent from the fragment's activity; the fragment is kept so
            // startForResult can deliver the result to it.
            super(fragment.getActivity(), ClubsListActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(Context context) {
            super(context, ClubsListActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ClubsListActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries starters in a fixed order: support fragment, framework fragment, activity
            // context, then any other context.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot get a result back, so
                        // requestCode is dropped and the screen is just started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public ClubsListActivity_.IntentBuilder_ tournamentName(String tournamentName) {
            return super.extra(TOURNAMENT_NAME_EXTRA, tournamentName);
        }

    }

}
