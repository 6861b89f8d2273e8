/*
 * Fills in PronosticActivity's strings, colour, helper objects, league extra and views, then makes
 * its work run on the right thread. onCreate makes this activity's notifier the current one and
 * loads everything before super.onCreate. The later setContentView call fires onViewChanged, which
 * binds the views, hooks the back and rank clicks and calls setup() last. The load and save
 * methods run as background tasks under the id "longtask.", while the show, hide and apply methods
 * are posted to the main thread, so background work can hand results to code that touches views.
 * The static intent() methods return a builder that starts this activity with a League extra.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController_;
import com.jalnenix.sponsorlive.fanlive.controller.response.SavePronosticResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO_;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Fixture;
import com.jalnenix.sponsorlive.fanlive.persistence.model.League;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Pronostic;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Tournament;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAdWordsReporter_;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAnalyticsReporter_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PronosticActivity_
        extends PronosticActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Key under which the League travels in the intent; the builder's league() method writes the
     * same "league" literal, so the two must change together.
     */
    public final static String LEAGUE_EXTRA = "league";
    /**
     * Holds the listeners that get bound views; onCreate makes it the current notifier just long
     * enough for init_ to register this activity with it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: the notifier must be current while init_ registers the listener, and
        // the previous one is put back after super.onCreate so later activities do not register
        // into this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This goes through the overridden setContentView below, which notifies
        // onViewChangedNotifier_ and so runs onViewChanged and setup(); moving it before init_
        // would notify an empty notifier and leave every view field unbound.
        setContentView(R.layout.activity_pronostic);
    }

    /**
     * Runs before super.onCreate, so every string, the colour, the reporters, controller, DAO and
     * the league are already set when the parent's onCreate runs.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        // Registers with whichever notifier is current, which onCreate has just made
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        tryAgainMessage = resources_.getString(R.string.error_try_again);
        pointsFormat = resources_.getString(R.string.n_points);
        unexpectedErrorMessage = resources_.getString(R.string.unexpected_error_try_again);
        unexpectedErrorWithCodeMessage = resources_.getString(R.string.unexpected_error_try_again_with_code);
        blueColor = ContextCompat.getColor(this, R.color.blue1);
        adWordsReporter = GoogleAdWordsReporter_.getInstance_(this);
        analyticsReporter = GoogleAnalyticsReporter_.getInstance_(this);
        gamingController = GamingController_.getInstance_(this);
        libraryDao = LibraryDAO_.getInstance_(this);
        injectExtras_();
    }

    /**
     * Sets league only when the extra is present; with no extras or no "league" key the field
     * keeps the value it already had.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(LEAGUE_EXTRA)) {
                this.league = ((League) extras_.getSerializable(LEAGUE_EXTRA));
            }
        }
    }

    /**
     * Looks up each view by id, so a view absent from the layout leaves its field null; setup() is
     * called last so it sees bound fields and listeners.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tabs = ((TabLayout) hasViews.internalFindViewById(R.id.tabs));
        list = ((RecyclerView) hasViews.internalFindViewById(R.id.list));
        listProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.list_progress));
        mainProgress = ((ProgressBar) hasViews.internalFindViewById(R.id.main_progress));
        content = ((LinearLayout) hasViews.internalFindViewById(R.id.content));
        progress = ((ProgressBar) hasViews.internalFindViewById(R.id.progress));
        leagueLogo = ((ImageView) hasViews.internalFindViewById(R.id.league_logo));
        leagueName = ((TextView) hasViews.internalFindViewById(R.id.league_name));
        rankView = ((TextView) hasViews.internalFindViewById(R.id.rank));
        tokensView = ((TextView) hasViews.internalFindViewById(R.id.tokens));
        scoreView = ((TextView) hasViews.internalFindViewById(R.id.score));
        View view_back = hasViews.internalFindViewById(R.id.back);
        View view_rank_layout = hasViews.internalFindViewById(R.id.rank_layout);
        // The click targets are optional: if the layout has no back or rank_layout view, no
        // listener is attached and nothing fails.
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PronosticActivity_.this.onBackClick();
                }
            });
        }
        if (view_rank_layout!= null) {
            view_rank_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PronosticActivity_.this.openRanking();
                }
            });
        }
        setup();
    }

    /**
     * Each setContentView variant re-notifies, so replacing the content view later rebinds every
     * field and runs setup() again.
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
     * Re-reads the extras whenever a new intent is set, so an intent carrying another league
     * replaces the field; one without the key leaves it unchanged.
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
     * Posts the parent method to the main thread with no delay and returns at once, so a
     * background save can pass its response here and the view work happens later on the UI thread.
     */
    @Override
    void applySavedPronostic(final SavePronosticResponse response, final Pronostic pronostic, final int answer, final int position) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                PronosticActivity_.super.applySavedPronostic(response, pronostic, answer, position);
            }
        }
        , 0L);
    }

    /**
     * Runs the parent save off the main thread in a "longtask." task; any Throwable is passed to
     * the default uncaught exception handler instead of being swallowed by the executor.
     */
    @Override
    void savePronostic(final Pronostic pronostic, final int answer, final int position) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {

            @Override
            public void execute() {
                try {
                    PronosticActivity_.super.savePronostic(pronostic, answer, position);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    <T>void showTournamentInfo(final Tournament tournament) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                PronosticActivity_.super.showTournamentInfo(tournament);
            }
        }
        , 0L);
    }

    @Override
    void showProgress(final Boolean main) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                PronosticActivity_.super.showProgress(main);
            }
        }
        , 0L);
    }

    /**
     * Same background pattern as savePronostic: the caller returns before the fixtures are
     * fetched, and results reach the screen only through the main-thread show methods.
     */
    @Override
    void loadFixtures(final String league_id) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {

            @Override
            public void execute() {
                try {
                    PronosticActivity_.super.loadFixtures(league_id);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void showPronosticError(final String message, final Pronostic pronostic, final int position) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                PronosticActivity_.super.showPronosticError(message, pronostic, position);
            }
        }
        , 0L);
    }

    @Override
    void showError(final String message, final Boolean main) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                PronosticActivity_.super.showError(message, main);
            }
        }
        , 0L);
    }

    @Override
    void loadPronostic(final String league, final String fixture) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {

            @Override
            public void execute() {
                try {
                    PronosticActivity_.super.loadPronostic(league, fixture);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Like the other show and hide methods, this only queues the parent call; code right after it
     * must not assume the tabs already exist.
     */
    @Override
    <T>void showFixtureTabs(final List<Fixture> fixtures) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                PronosticActivity_.super.showFixtureTabs(fixtures);
            }
        }
        , 0L);
    }

    @Override
    void hideProgress(final Boolean main) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                PronosticActivity_.super.hideProgress(main);
            }
        }
        , 0L);
    }

    @Override
    void loadTournamentInfo(final String id) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {

            @Override
            public void execute() {
                try {
                    PronosticActivity_.super.loadTournamentInfo(id);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    <T>void showPronostics(final String fixture, final List<Pronostic> pronosticList) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                PronosticActivity_.super.showPronostics(fixture, pronosticList);
            }
        }
        , 0L);
    }

    /**
     * Builder entry for a plain context; with a non-activity context, startForResult cannot
     * deliver a result and falls back to a plain start.
     */
    public static PronosticActivity_.IntentBuilder_ intent(Context context) {
        return new PronosticActivity_.IntentBuilder_(context);
    }

    public static PronosticActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PronosticActivity_.IntentBuilder_(fragment);
    }

    public static PronosticActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PronosticActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Collects extras for an intent aimed at PronosticActivity_ and remembers which fragment, if
     * any, should receive the result.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<PronosticActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PronosticActivity_.class);
        }

        /**
         * The fragment's host activity supplies the context, so the fragment must be attached when
         * this is built.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PronosticActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PronosticActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the first available sender in this order: support fragment, platform fragment,
         * activity, plain context; the support-fragment path does not pass lastOptions.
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
                        // A non-activity context cannot receive a result, so the request code is
                        // dropped and the activity is just started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stored under the same key that injectExtras_ reads back with getSerializable and casts
         * to League.
         */
        public PronosticActivity_.IntentBuilder_ league(League league) {
            return super.extra("league", league);
        }
    }

}
