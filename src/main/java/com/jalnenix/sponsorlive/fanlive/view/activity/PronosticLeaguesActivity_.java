/*
 * Fills in PronosticLeaguesActivity's strings, controller, DAO, reporters and tournamentName
 * extra, binds its views and sends its annotated methods to the right thread. onCreate sets all of
 * these before super.onCreate and then inflates the layout, whose notification runs onViewChanged.
 * That binds four views, hooks the back and results clicks and calls setup(), which reads the user
 * and starts loadTeams. loadTeams then runs as a "longtask." background task, and the showLeagues,
 * showError, showProgress and hideProgress calls it makes are posted to the main thread. intent()
 * returns a builder that launches this activity, optionally with a tournamentName.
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
import android.widget.TextView;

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

public final class PronosticLeaguesActivity_
        extends PronosticLeaguesActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Must match the "tournamentName" literal written by the builder's tournamentName() method.
     */
    public final static String TOURNAMENT_NAME_EXTRA = "tournamentName";
    /**
     * Receives this activity as a listener during init_ and calls onViewChanged each time a
     * content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Made current only while init_ and super.onCreate run, so the registration in init_ lands
        // here and the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here notifies the listener, which binds views and calls setup(), and so starts
        // the first loadTeams.
        setContentView(R.layout.activity_pronostic_leagues);
    }

    /**
     * Everything setup() reads, libraryDAO and tournamentNameFormat among them, is set here before
     * super.onCreate, so setup() never sees them unset.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        tryAgainMessage = resources_.getString(R.string.error_try_again);
        unexpectedErrorMessage = resources_.getString(R.string.unexpected_error_try_again);
        unexpectedErrorWithCodeMessage = resources_.getString(R.string.unexpected_error_try_again_with_code);
        emptyListMessage = resources_.getString(R.string.empty_list);
        othersLeagueLabel = resources_.getString(R.string.others_league);
        tournamentNameFormat = resources_.getString(R.string.tournament_name);
        adWordsReporter = GoogleAdWordsReporter_.getInstance_(this);
        analyticsReporter = GoogleAnalyticsReporter_.getInstance_(this);
        teamController = TeamController_.getInstance_(this);
        libraryDAO = LibraryDAO_.getInstance_(this);
        injectExtras_();
    }

    /**
     * Only a present key overwrites tournamentName; with no extras it stays as it was and setup()
     * formats whatever value that is.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TOURNAMENT_NAME_EXTRA)) {
                this.tournamentName = extras_.getString(TOURNAMENT_NAME_EXTRA);
            }
        }
    }

    /**
     * Binding happens before the listeners and setup(), so setup() can write to tournamentView and
     * content right away.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progress));
        content = ((LinearLayout) hasViews.internalFindViewById(R.id.content));
        tournamentView = ((TextView) hasViews.internalFindViewById(R.id.tournament));
        View view_back = hasViews.internalFindViewById(R.id.back);
        View view_results = hasViews.internalFindViewById(R.id.results);
        // Both click targets are optional; a layout without back or results simply gets no
        // listener for it.
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PronosticLeaguesActivity_.this.goBack();
                }
            });
        }
        if (view_results!= null) {
            view_results.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PronosticLeaguesActivity_.this.openResults();
                }
            });
        }
        // setup() is reached through here, after the views are bound.
        setup();
    }

    /**
     * Every setContentView variant re-notifies, so setting a new content view rebinds the fields
     * and calls setup() again, which starts another loadTeams.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    /**
     * A new intent re-reads the tournamentName extra; an intent without it leaves the field
     * unchanged.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Posts the parent method to the main thread and returns at once, which is what lets loadTeams
     * call it from its background task.
     */
    @Override
    void showLeagues(final GetTeamsListResponse response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                PronosticLeaguesActivity_.super.showLeagues(response);
            }
        }
        , 0L);
    }

    /**
     * Wraps the parent loadTeams in a "longtask." background task; a retry from inside it lands
     * here again and queues a new task.
     */
    @Override
    void loadTeams(final String user_id) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {

            @Override
            public void execute() {
                try {
                    PronosticLeaguesActivity_.super.loadTeams(user_id);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Queued on the main thread, so from loadTeams the error appears only after that task has
     * moved on.
     */
    @Override
    void showError(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                PronosticLeaguesActivity_.super.showError(message);
            }
        }
        , 0L);
    }

    @Override
    void showProgress() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                PronosticLeaguesActivity_.super.showProgress();
            }
        }
        , 0L);
    }

    /**
     * Queued before showLeagues in the success branch of loadTeams, and both are posted to the
     * main thread in that order.
     */
    @Override
    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                PronosticLeaguesActivity_.super.hideProgress();
            }
        }
        , 0L);
    }

    /**
     * Builder entry for a plain context; a non-activity context can only start the activity, not
     * get a result.
     */
    public static PronosticLeaguesActivity_.IntentBuilder_ intent(Context context) {
        return new PronosticLeaguesActivity_.IntentBuilder_(context);
    }

    public static PronosticLeaguesActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PronosticLeaguesActivity_.IntentBuilder_(fragment);
    }

    public static PronosticLeaguesActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PronosticLeaguesActivity_.IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<PronosticLeaguesActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PronosticLeaguesActivity_.class);
        }

        /**
         * Takes the context from the fragment's host activity, so the fragment must be attached,
         * and keeps the fragment so a result goes back to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PronosticLeaguesActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PronosticLeaguesActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Prefers the support fragment, then the platform fragment, then an activity context, and
         * only then a plain start; lastOptions is not passed on the support-fragment path.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // The request code cannot be honoured here, so the activity is started
                        // without expecting a result.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stored under the key injectExtras_ reads with getString, which setup() then formats into
         * the heading.
         */
        public PronosticLeaguesActivity_.IntentBuilder_ tournamentName(String tournamentName) {
            return super.extra("tournamentName", tournamentName);
        }
    }

}
