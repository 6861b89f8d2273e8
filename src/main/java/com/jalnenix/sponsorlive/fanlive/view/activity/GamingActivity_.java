/*
 * Subclass of GamingActivity that supplies the wiring the parent relies on. In onCreate it fills
 * resource strings, a color and controller, reporter and DAO instances before the parent's
 * onCreate runs, then inflates activity_gaming. Each setContentView call fires a per-instance
 * notifier, which reaches onViewChanged; that method binds the view fields, attaches click
 * handlers and finally calls initViews. Overrides of methods that touch widgets re-post the
 * parent's version to the UI thread, and the load methods run on the background executor under id
 * "longtask.", so callers may invoke either from any thread. IntentBuilder_ builds and starts the
 * Intent that opens this screen from a context or a fragment.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.AccountController_;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController_;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetBadgesWonResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO_;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Token;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Tournament;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAdWordsReporter_;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAnalyticsReporter_;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GamingActivity_ extends GamingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered during init_ and fires them after every setContentView;
     * one notifier per activity instance, so listeners of other screens are never called.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one so the registration in init_ lands on it;
        // the earlier notifier is restored right after super.onCreate so outer setups are left as
        // they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must come before super.onCreate so resource strings, colors and controllers are already
        // set if the parent's onCreate reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier swap is undone; the override below fires onViewChangedNotifier_
        // directly, so view binding and initViews still happen here.
        setContentView(R.layout.activity_gaming);
    }

    /**
     * Registers this activity as a view-change listener on the notifier made current in onCreate,
     * then resolves the strings and color the parent formats messages with and obtains each
     * collaborator through getInstance_ with this activity as context.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        tryAgainMessage = resources_.getString(R.string.error_try_again);
        pointsFormat = resources_.getString(R.string.n_points);
        unexpectedErrorMessage = resources_.getString(R.string.unexpected_error_try_again);
        unexpectedErrorCodeMessage = resources_.getString(R.string.unexpected_error_try_again_with_code);
        noConnectionMessage = resources_.getString(R.string.no_connection);
        tokenNotEnoughMessage = resources_.getString(R.string.token_not_enough);
        tournamentTitleFormat = resources_.getString(R.string.tournament_name);
        blueColor = ContextCompat.getColor(this, R.color.blue1);
        adWordsReporter = GoogleAdWordsReporter_.getInstance_(this);
        analyticsReporter = GoogleAnalyticsReporter_.getInstance_(this);
        gamingController = GamingController_.getInstance_(this);
        accountController = AccountController_.getInstance_(this);
        libraryDao = LibraryDAO_.getInstance_(this);
    }

    /**
     * Re-posts the parent's implementation to the main thread with zero delay, so a background
     * loader can hand over its response directly; resp is captured as final for the runnable.
     */
    @Override
    <T> void showBadges(final GetBadgesWonResponse resp) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                GamingActivity_.super.showBadges(resp);
            }
        }
        , 0);
    }

    /**
     * Each overload fires the notifier only after the content exists, so onViewChanged can find
     * views; setting content again rebinds every field and calls initViews again.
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
     * Resolves views from the current content; an id absent from the layout gives null, and click
     * handlers are attached only to views that were found. Fields keep the views the parent reads
     * later.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        prizeList = hasViews.internalFindViewById(R.id.list);
        progressBar = hasViews.internalFindViewById(R.id.progress);
        nameText = hasViews.internalFindViewById(R.id.name);
        rankText = hasViews.internalFindViewById(R.id.rank);
        tokensText = hasViews.internalFindViewById(R.id.tokens);
        scoreText = hasViews.internalFindViewById(R.id.score);
        pictureView = hasViews.internalFindViewById(R.id.picture);
        promoImage = hasViews.internalFindViewById(R.id.promo);
        teamImage = hasViews.internalFindViewById(R.id.team);
        guestLayout = hasViews.internalFindViewById(R.id.guest);
        profileLayout = hasViews.internalFindViewById(R.id.profile);
        informationLayout = hasViews.internalFindViewById(R.id.information);
        titleText = hasViews.internalFindViewById(R.id.title);
        badgesList = hasViews.internalFindViewById(R.id.badges);
        // Used only as click targets, so these stay local instead of becoming fields.
        View view_back = hasViews.internalFindViewById(R.id.back);
        View view_header = hasViews.internalFindViewById(R.id.header);
        View view_buy_tokens = hasViews.internalFindViewById(R.id.buy_tokens);
        View view_rank_layout = hasViews.internalFindViewById(R.id.rank_layout);
        View view_quiz = hasViews.internalFindViewById(R.id.quiz);
        View view_yes_no = hasViews.internalFindViewById(R.id.yes_no);
        View view_quiz_logo = hasViews.internalFindViewById(R.id.quiz_logo);
        View view_quiz_tshirt = hasViews.internalFindViewById(R.id.quiz_tshirt);
        View view_pronos = hasViews.internalFindViewById(R.id.pronos);
        View view_selfie = hasViews.internalFindViewById(R.id.selfie);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GamingActivity_.this.onCloseClick();
                }
            }
            );
        }
        if (view_header!= null) {
            view_header.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GamingActivity_.this.openBadges();
                }
            }
            );
        }
        if (view_buy_tokens!= null) {
            view_buy_tokens.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GamingActivity_.this.openBuy();
                }
            }
            );
        }
        // profileLayout and guestLayout are fields as well as click targets, so their listeners
        // are attached through the fields just bound.
        if (profileLayout!= null) {
            profileLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GamingActivity_.this.openProfile();
                }
            }
            );
        }
        if (guestLayout!= null) {
            guestLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GamingActivity_.this.openSignIn();
                }
            }
            );
        }
        if (view_rank_layout!= null) {
            view_rank_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GamingActivity_.this.openRank();
                }
            }
            );
        }
        if (view_quiz!= null) {
            view_quiz.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GamingActivity_.this.openGamingMode();
                }
            }
            );
        }
        if (view_yes_no!= null) {
            view_yes_no.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GamingActivity_.this.openTournamentPlay();
                }
            }
            );
        }
        if (view_quiz_logo!= null) {
            view_quiz_logo.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GamingActivity_.this.openLogoQuiz();
                }
            }
            );
        }
        if (view_quiz_tshirt!= null) {
            view_quiz_tshirt.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GamingActivity_.this.openLogoQuizSecond();
                }
            }
            );
        }
        if (view_pronos!= null) {
            view_pronos.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GamingActivity_.this.openPronosticDialog();
                }
            }
            );
        }
        if (view_selfie!= null) {
            view_selfie.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GamingActivity_.this.openSelfie();
                }
            }
            );
        }
        // Called last so initViews sees every bound field and every listener already in place.
        initViews();
    }

    /**
     * The cast to T is unchecked; if an id's view has another type, the ClassCastException
     * surfaces where the caller assigns the result, not here.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Starting from a plain context; results can then only come back if that context is an
     * Activity, see startForResult.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Lets a framework fragment receive the result of this screen.
     */
    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    /**
     * Same as above for a support-library fragment.
     */
    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * Hands the token list to the parent on the main thread; any thread may call it.
     */
    @Override
    <T> void showTokens(final List<Token> tokens) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                GamingActivity_.super.showTokens(tokens);
            }
        }
        , 0);
    }

    /**
     * Runs the parent's error display on the main thread, so background loaders can report
     * failures directly.
     */
    @Override
    void showError(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                GamingActivity_.super.showError(message);
            }
        }
        , 0);
    }

    /**
     * Runs the parent's loader on the background executor under id "longtask."; any Throwable is
     * passed to the default uncaught-exception handler so the failure is handled the way an
     * exception on an ordinary thread would be, rather than staying inside the executor.
     */
    @Override
    void loadTournament(final String userId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {


            public void execute() {
                try {
                    GamingActivity_.super.loadTournament(userId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Tournament display on the main thread, callable from the loader above.
     */
    @Override
    <T> void showTournament(final Tournament tournament) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                GamingActivity_.super.showTournament(tournament);
            }
        }
        , 0);
    }

    /**
     * Background token load with the same failure routing as loadTournament.
     */
    @Override
    void loadTokens() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {


            public void execute() {
                try {
                    GamingActivity_.super.loadTokens();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Background fetch of won badges; its result is expected to reach showBadges, which re-posts
     * to the UI thread.
     */
    @Override
    void loadWonBadges() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {


            public void execute() {
                try {
                    GamingActivity_.super.loadWonBadges();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Background user-details load, same executor id and failure routing as the other loaders.
     */
    @Override
    void loadUserDetails() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {


            public void execute() {
                try {
                    GamingActivity_.super.loadUserDetails();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Re-posts the parent's view refresh to the main thread.
     */
    @Override
    void updateUserViews() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                GamingActivity_.super.updateUserViews();
            }
        }
        , 0);
    }

    /**
     * Score refresh on the main thread; safe to call from a background load.
     */
    @Override
    void refreshScore() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                GamingActivity_.super.refreshScore();
            }
        }
        , 0);
    }

    /**
     * Remembers which fragment, if any, built it so startForResult can route the result back to
     * that caller.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<GamingActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, GamingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context, so the fragment should be attached
            // when the builder is made.
            super(fragment.getActivity(), GamingActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), GamingActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment first, then the framework fragment, then an Activity context;
         * a context that is not an Activity cannot receive results, so it falls back to a plain
         * startActivity and requestCode is dropped.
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
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Lets callers chain a transition once the activity has been started.
            return new PostActivityStarter(context);
        }

    }

}
