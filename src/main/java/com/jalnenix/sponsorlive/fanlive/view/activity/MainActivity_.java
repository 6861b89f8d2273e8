/*
 * Subclass of MainActivity that supplies the wiring the AndroidAnnotations library expects. Before
 * the base onCreate runs, it fills in the resource strings, the colour, the singleton helpers and
 * the intent extra. Once the layout is set, it binds the views and click handlers. Each overridden
 * load or save method passes the base method to BackgroundExecutor, and each show or refresh
 * method passes it to UiThreadExecutor, so a base method running in the background can call a show
 * method and have it run on the main thread. The static intent methods and IntentBuilder_ build
 * the Intent that starts this screen, with an optional audiobook id to exclude.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.AccountController_;
import com.jalnenix.sponsorlive.fanlive.controller.TeamController_;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetBadgesWonResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO_;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Post;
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

public final class MainActivity_ extends MainActivity implements HasViews, OnViewChangedListener {

    /**
     * Bundle key for the excluded audiobook id. The builder writes it and injectExtras_ reads it,
     * so both sides must use this one constant.
     */
    public static final String EXCLUDE_AUDIOBOOK_ID_EXTRA = "excludeAudiobookId";
    /**
     * Notifier owned by this instance. It holds this activity as its listener, and every
     * setContentView overload fires it so that onViewChanged runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Runs from onCreate before super.onCreate, so the base class can read these strings, the
     * colour, the reporters, the controllers, the DAO and the extra during its own onCreate. The
     * listener is registered on whichever notifier is current, which onCreate has just swapped to
     * onViewChangedNotifier_.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        tryAgainMessage = resources_.getString(R.string.error_try_again);
        pointsFormat = resources_.getString(R.string.n_points);
        unexpectedErrorMessage = resources_.getString(R.string.unexpected_error_try_again);
        unexpectedErrorCodeMessage = resources_.getString(R.string.unexpected_error_try_again_with_code);
        blueColor = ContextCompat.getColor(this, R.color.blue1);
        adWordsReporter = GoogleAdWordsReporter_.getInstance_(this);
        analyticsReporter = GoogleAnalyticsReporter_.getInstance_(this);
        teamController = TeamController_.getInstance_(this);
        accountController = AccountController_.getInstance_(this);
        libraryDao = LibraryDAO_.getInstance_(this);
        // Extras are read last, after the other fields, and read again from setIntent whenever the
        // intent is replaced.
        injectExtras_();
    }

    /**
     * Copies the audiobook id from the current intent into extraNumber. With no extras, or with
     * extras that lack the key, the field keeps its old value, so a replacement intent without the
     * key leaves the previous id in place.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(EXCLUDE_AUDIOBOOK_ID_EXTRA)) {
                // The value is read as a Serializable and cast to Integer. A value of another type
                // stored under this key fails here with ClassCastException, and a stored null
                // gives a null extraNumber.
                this.extraNumber = ((Integer) extras_.getSerializable(EXCLUDE_AUDIOBOOK_ID_EXTRA));
            }
        }
    }

    /**
     * Despite the parameter name, this overload takes a platform android.app.Fragment, while the
     * one below takes the support-library Fragment. Both use the fragment's host activity as the
     * context.
     */
    public static MainActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new MainActivity_.IntentBuilder_(supportFragment);
    }

    public static MainActivity_.IntentBuilder_ intent(Context context) {
        return new MainActivity_.IntentBuilder_(context);
    }

    public static MainActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MainActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Runs the base loadPosts on a background thread and returns at once. The task has id
     * "longtask." and no delay. Any Throwable goes to the thread's default uncaught-exception
     * handler instead of being swallowed by the executor.
     */
    @Override
    void loadPosts(final int page) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0, "") {
            @Override
            public void execute() {
                try {
                    MainActivity_.super.loadPosts(page);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Posts the base showPosts to the main thread with no delay, so a background task can call it.
     * The page and posts are captured as finals and passed through unchanged.
     */
    @Override
    <T >void showPosts(final int page, final List<Post> posts) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.showPosts(page, posts);
            }
        }, 0);
    }

    /**
     * Same main-thread hand-off as showPosts, for a badges response, so a background task such as
     * loadWonBadges can call it.
     */
    @Override
    <T >void showBadges(final GetBadgesWonResponse response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.showBadges(response);
            }
        }, 0);
    }

    /**
     * Runs the base loadTeams in the background. The Boolean is passed on as given, so a null
     * value reaches the base method.
     */
    @Override
    void loadTeams(final Boolean open) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0, "") {
            @Override
            public void execute() {
                try {
                    MainActivity_.super.loadTeams(open);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Background dispatch of the base saveClickAd with the clicked url. The caller does not wait,
     * so nothing after the call can assume the save has finished.
     */
    @Override
    void saveClickAd(final String url) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0, "") {
            @Override
            public void execute() {
                try {
                    MainActivity_.super.saveClickAd(url);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Background dispatch of the base loadTeamPosts for the given page, with the same error
     * handling as loadPosts.
     */
    @Override
    void loadTeamPosts(final int page) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0, "") {
            @Override
            public void execute() {
                try {
                    MainActivity_.super.loadTeamPosts(page);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Main-thread hand-off for the progress message, so background tasks can call it directly.
     */
    @Override
    void showProgress(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.showProgress(message);
            }
        }, 0);
    }

    /**
     * Main-thread hand-off for error messages, so a failing background task can report through it
     * without touching views off the main thread.
     */
    @Override
    void showError(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.showError(message);
            }
        }, 0);
    }

    /**
     * Lookup used by onViewChanged. The cast to T is unchecked, so asking for the wrong view type
     * fails only where the result is assigned, with ClassCastException.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Main-thread hand-off of the base showLeaguesOnLoad.
     */
    @Override
    void showLeaguesOnLoad() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.showLeaguesOnLoad();
            }
        }, 0);
    }

    /**
     * saveShare, updateFcm and loadWonBadges below use the same background dispatch as loadPosts.
     * Each is fire-and-forget, with its errors sent to the default handler.
     */
    @Override
    void saveShare() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0, "") {
            @Override
            public void execute() {
                try {
                    MainActivity_.super.saveShare();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void updateFcm() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0, "") {
            @Override
            public void execute() {
                try {
                    MainActivity_.super.updateFcm();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void loadWonBadges() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0, "") {
            @Override
            public void execute() {
                try {
                    MainActivity_.super.loadWonBadges();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Main-thread hand-off of the base refreshUserInfo, so it can be called from a background
     * task.
     */
    @Override
    void refreshUserInfo() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MainActivity_.super.refreshUserInfo();
            }
        }, 0);
    }

    /**
     * The order matters. The own notifier is made current so that init_ registers this activity on
     * it, and init_ fills the fields before the base onCreate uses them. Then the previous
     * notifier is restored, leaving the static current notifier as it was found. setContentView
     * comes last and triggers onViewChanged, which binds the views and then calls setupViews.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        setContentView(R.layout.activity_main);
    }

    /**
     * Binds every view field and click handler after the layout is set, then calls setupViews, so
     * setupViews can rely on these fields. A view missing from the layout gives a null field. The
     * click-only views are null-checked, so a missing one simply gets no listener.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        drawerLayout = ((DrawerLayout) hasViews.internalFindViewById(R.id.drawer_layout));
        navigationView = ((NavigationView) hasViews.internalFindViewById(R.id.nav_view));
        menuList = ((ListView) hasViews.internalFindViewById(R.id.menu));
        pictureImage = ((CircleImageView) hasViews.internalFindViewById(R.id.picture));
        teamImage = ((CircleImageView) hasViews.internalFindViewById(R.id.team));
        nameText = ((TextView) hasViews.internalFindViewById(R.id.name));
        diamsText = ((TextView) hasViews.internalFindViewById(R.id.diams));
        tokensText = ((TextView) hasViews.internalFindViewById(R.id.tokens));
        scoreText = ((TextView) hasViews.internalFindViewById(R.id.score));
        rankText = ((TextView) hasViews.internalFindViewById(R.id.rank));
        clubLogo = ((ImageView) hasViews.internalFindViewById(R.id.club_logo));
        badgesList = ((RecyclerView) hasViews.internalFindViewById(R.id.badges));
        postList = ((RecyclerView) hasViews.internalFindViewById(R.id.list));
        refreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.refresh));
        View view_badges_layout = hasViews.internalFindViewById(R.id.badges_layout);
        View view_profile = hasViews.internalFindViewById(R.id.profile);
        View view_filter_btn = hasViews.internalFindViewById(R.id.filter_btn);
        View view_menu_btn = hasViews.internalFindViewById(R.id.menu_btn);
        View view_rank_layout = hasViews.internalFindViewById(R.id.rank_layout);
        View view_club = hasViews.internalFindViewById(R.id.club);
        View view_game = hasViews.internalFindViewById(R.id.game);
        View view_lotery = hasViews.internalFindViewById(R.id.lotery);
        View view_winner = hasViews.internalFindViewById(R.id.winner);
        if (view_badges_layout!= null) {
            view_badges_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.openBadges();
                }
            });
        }
        if (view_profile!= null) {
            view_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.openProfile();
                }
            });
        }
        if (view_filter_btn!= null) {
            view_filter_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.showLeaguesDialog();
                }
            });
        }
        if (view_menu_btn!= null) {
            view_menu_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.toggleDrawer();
                }
            });
        }
        if (view_rank_layout!= null) {
            view_rank_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.openRank();
                }
            });
        }
        if (view_club!= null) {
            view_club.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.openFavoriteClub();
                }
            });
        }
        if (view_game!= null) {
            view_game.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.openGaming();
                }
            });
        }
        if (view_lotery!= null) {
            view_lotery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.openLoterie();
                }
            });
        }
        if (view_winner!= null) {
            view_winner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.openRanking();
                }
            });
        }
        setupViews();
    }

    /**
     * All three setContentView overloads fire the notifier after the base call, so replacing the
     * content view rebinds every field and runs setupViews again.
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
     * Re-reads the extra from the new intent; see injectExtras_ for what happens when the key is
     * missing.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Builds the launch Intent for MainActivity_ and remembers which kind of caller created it, so
     * startForResult can route the result back to that fragment or activity.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<MainActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        /**
         * Uses the fragment's activity as the context, so the fragment must already be attached
         * for getActivity to return a non-null value.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Stores the id under EXCLUDE_AUDIOBOOK_ID_EXTRA. A null Integer is stored as null and
         * read back as a null extraNumber.
         */
        public MainActivity_.IntentBuilder_ excludeAudiobookId(Integer excludeAudiobookId) {
            return super.extra(EXCLUDE_AUDIOBOOK_ID_EXTRA, excludeAudiobookId);
        }

        /**
         * Chooses the starter in priority order: support fragment, then platform fragment, then an
         * Activity context, then any other context. Only the first three deliver a result for
         * requestCode; a plain Context starts the activity without one. The support-fragment call
         * passes no options bundle, so lastOptions is not applied on that path.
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
            // The returned starter wraps the builder's context for calls made after the start.
            return new PostActivityStarter(context);
        }

    }

}
