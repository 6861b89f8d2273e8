/*
 * Wires ClubsTeamActivity with AndroidAnnotations. During onCreate it loads string resources, the
 * reporter and controller instances, and the team, user-team and competition-code extras. It then
 * sets the team layout, which triggers onViewChanged to bind the views and click handlers and call
 * initViews. The overridden loadTeam and loadLeagues run their superclass bodies on background
 * threads. The overridden showError, showLeagueTabs and showTeamInfo queue theirs onto the main
 * thread, so worker code can pass results back to the views. The nested IntentBuilder_ writes
 * extras under the same keys that injectExtras_ reads back.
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
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.InfoController_;
import com.jalnenix.sponsorlive.fanlive.persistence.model.ClassementTeam;
import com.jalnenix.sponsorlive.fanlive.persistence.model.LeagueTeam;
import com.jalnenix.sponsorlive.fanlive.persistence.model.TeamInfo;
import com.jalnenix.sponsorlive.fanlive.persistence.model.UserTeam;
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

/**
 * HasViews lets the notifier look up views through internalFindViewById, and OnViewChangedListener
 * lets it tell this activity once a content view exists.
 */
public final class ClubsTeamActivity_
    extends ClubsTeamActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by the IntentBuilder_ setters and injectExtras_. Renaming a key on one
     * side only would leave the matching field unset when the activity starts.
     */
    public final static String TEAM_EXTRA = "team";
    public final static String CODE_EXTRA = "code";
    public final static String USER_TEAM_EXTRA = "userTeam";
    /**
     * Each activity has its own notifier, and every setContentView override fires it so the view
     * fields are rebound to the current hierarchy.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one, so the registerOnViewChangedListener
        // call in init_ attaches this activity to it rather than to whatever notifier was current
        // before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the resources, instances and extras are already in place
        // when the superclass onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back the earlier notifier, so later registrations made elsewhere go to their own
        // notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after super.onCreate. Setting the content view fires onViewChanged, so views are
        // bound and initViews runs only once the layout exists.
        setContentView(R.layout.activity_team);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        tryAgainMessage = resources_.getString(R.string.error_try_again);
        errorMessage = resources_.getString(R.string.unexpected_error_try_again);
        errorMessageWithCode = resources_.getString(R.string.unexpected_error_try_again_with_code);
        adWordsReporter = GoogleAdWordsReporter_.getInstance_(this);
        analyticsReporter = GoogleAnalyticsReporter_.getInstance_(this);
        infoController = InfoController_.getInstance_(this);
        injectExtras_();
    }

    private void injectExtras_() {
        // When the intent carries no extras this is null, and all three fields keep their current
        // values.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            // Each key is checked on its own, so a missing key leaves its field untouched instead
            // of setting it to null. A value of a different type fails the cast with
            // ClassCastException.
            if (extras_.containsKey(TEAM_EXTRA)) {
                classementTeam = ((ClassementTeam)(extras_.getSerializable(TEAM_EXTRA)));
            }
            if (extras_.containsKey(USER_TEAM_EXTRA)) {
                userTeam = ((UserTeam)(extras_.getSerializable(USER_TEAM_EXTRA)));
            }
            if (extras_.containsKey(CODE_EXTRA)) {
                competitionId = extras_.getString(CODE_EXTRA);
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout has no view with that id. A view of a different
        // class fails the cast.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        teamTabs = ((TabLayout) hasViews.internalFindViewById(R.id.tabs_team));
        tabs = ((TabLayout) hasViews.internalFindViewById(R.id.tabs));
        pager = ((ViewPager) hasViews.internalFindViewById(R.id.pager));
        logo = ((ImageView) hasViews.internalFindViewById(R.id.logo));
        country = ((TextView) hasViews.internalFindViewById(R.id.country));
        web = ((TextView) hasViews.internalFindViewById(R.id.web));
        name = ((TextView) hasViews.internalFindViewById(R.id.name));
        leagues = ((LinearLayout) hasViews.internalFindViewById(R.id.leagues));
        View view_back = hasViews.internalFindViewById(R.id.back);
        // A listener is attached only when its view exists, so a layout without leagues or back
        // simply gets no handler for it.
        if (leagues!= null) {
            leagues.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubsTeamActivity_.this.openClubsList();
                }

            }
            );
        }
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ClubsTeamActivity_.this.closeScreen();
                }

            }
            );
        }
        // initViews is called last, after every view field and listener is set, so it can rely on
        // them.
        initViews();
    }

    /**
     * All three setContentView variants notify only after the superclass has installed the
     * content, so onViewChanged always sees the new hierarchy.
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

    @Override
    public void setIntent(Intent newIntent) {
        // Extras are read again whenever the intent is replaced. A key missing from the new intent
        // keeps the value taken from the old one.
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * The context, platform-fragment and support-fragment forms decide who starts the activity.
     * The fragment forms let a result return to that fragment.
     */
    public static ClubsTeamActivity_ .IntentBuilder_ intent(Context context) {
        return new ClubsTeamActivity_ .IntentBuilder_(context);
    }

    public static ClubsTeamActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ClubsTeamActivity_ .IntentBuilder_(fragment);
    }

    public static ClubsTeamActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ClubsTeamActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    void loadTeam(final String teamId) {
        // The task has zero delay and the serial key "team". AndroidAnnotations runs tasks that
        // share a serial key one after another, so overlapping loadTeam calls run in order rather
        // than at the same time.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0, "team") {


            @Override
            public void execute() {
                try {
                    // The superclass body runs on a worker thread. It should update views only
                    // through the main-thread show methods below.
                    ClubsTeamActivity_.super.loadTeam(teamId);
                } catch (Throwable e) {
                    // Any Throwable is passed to the default uncaught-exception handler together
                    // with the worker thread, rather than being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void showError(final String message) {
        // The body is posted to the main thread with zero delay. It runs after the current message
        // even when showError is called on the main thread, so the error is not yet shown when
        // this method returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubsTeamActivity_.super.showError(message);
            }

        }
        , 0);
    }

    @Override
    void loadLeagues() {
        // The superclass body runs on a worker thread, and failures go to the default
        // uncaught-exception handler, as in loadTeam.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0, "") {


            @Override
            public void execute() {
                try {
                    ClubsTeamActivity_.super.loadLeagues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    <T> void showLeagueTabs(final List<LeagueTeam> leagueTeams) {
        // The same list object is handed to the main-thread body, which runs later. The caller
        // should not change the list after this call.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubsTeamActivity_.super.showLeagueTabs(leagueTeams);
            }

        }
        , 0);
    }

    @Override
    void showTeamInfo(final TeamInfo team) {
        // The team info is shown from the main thread, so background loaders can call this
        // directly with their result.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ClubsTeamActivity_.super.showTeamInfo(team);
            }

        }
        , 0);
    }

    @SuppressWarnings("unchecked")
    @Override
    public< T extends View >T internalFindViewById(int id) {
        // This cast is unchecked, so a mismatch only surfaces as a ClassCastException where the
        // result is assigned.
        return ((T) findViewById(id));
    }

    /**
     * Builds a launch intent and remembers where the launch comes from. The constructor used sets
     * at most one of the two fragment fields.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ClubsTeamActivity_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ClubsTeamActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity is the context for the intent. The fragment itself is
            // kept so that startForResult can route the result back to it.
            super(fragment.getActivity(), ClubsTeamActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ClubsTeamActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the launcher in this order: support fragment, then platform fragment, then an
         * Activity context, then any other context.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // This call passes no options bundle, so lastOptions is not applied on this path.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context cannot start an activity for a result, so requestCode is
                        // dropped here and no result comes back.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the team under TEAM_EXTRA, which injectExtras_ reads into classementTeam. It
         * returns the builder for chaining.
         */
        public ClubsTeamActivity_ .IntentBuilder_ team(ClassementTeam team) {
            return super.extra(TEAM_EXTRA, team);
        }

        /**
         * Stores the code under CODE_EXTRA, which injectExtras_ reads into competitionId.
         */
        public ClubsTeamActivity_ .IntentBuilder_ code(String code) {
            return super.extra(CODE_EXTRA, code);
        }

        /**
         * Stores the user team under USER_TEAM_EXTRA, which injectExtras_ reads into userTeam.
         */
        public ClubsTeamActivity_ .IntentBuilder_ userTeam(UserTeam userTeam) {
            return super.extra(USER_TEAM_EXTRA, userTeam);
        }

    }

}
