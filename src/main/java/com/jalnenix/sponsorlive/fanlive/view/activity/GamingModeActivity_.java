/*
 * Subclass of GamingModeActivity that fills its fields from resources, singletons and intent
 * extras, then moves chosen methods onto threads. startDuel, startSolo and loadThemes run on the
 * AndroidAnnotations BackgroundExecutor, while showError, showThemes, showProgress and
 * hideProgress are posted to the UI thread. onCreate fills fields through init_ before the
 * parent's onCreate runs and sets the layout last. Each setContentView variant then notifies this
 * instance, so onViewChanged looks up views, attaches click handlers and calls initViews. The
 * nested IntentBuilder_ builds the launch intent, including the tournament name extra that
 * injectExtras_ reads back.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController_;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO_;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Theme;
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

public final class GamingModeActivity_
    extends GamingModeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra key under which IntentBuilder_.tournmString stores the tournament name; injectExtras_
     * and tournmString repeat the same literal instead of using this constant, so all three must
     * change together.
     */
    public static final String TOURNM_STRING_EXTRA = "tournmString";
    /**
     * Notifier that collects this activity's view-change listeners during onCreate and fires them
     * after each setContentView call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GamingModeActivity_() {
    }

    /**
     * Each intent overload returns a new builder; the Fragment variants also keep the fragment so
     * startForResult can route the result back to it.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * Runs before the parent onCreate, so the messages, the blue color and the reporter,
     * controller and DAO singletons are already set when parent code uses them. The static
     * register call adds this activity to whichever notifier is current, which onCreate has just
     * swapped to onViewChangedNotifier_.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        tryAgainMessage = resources_.getString(R.string.error_try_again);
        unexpectedErrorMessage = resources_.getString(R.string.unexpected_error_try_again);
        unexpectedErrorWithCodeMessage = resources_.getString(R.string.unexpected_error_try_again_with_code);
        noConnectionMessage = resources_.getString(R.string.no_connection);
        tokenNotEnoughMessage = resources_.getString(R.string.token_not_enough);
        blueColor = ContextCompat.getColor(this, R.color.blue1);
        adWordsReporter = GoogleAdWordsReporter_.getInstance_(this);
        analyticsReporter = GoogleAnalyticsReporter_.getInstance_(this);
        gamingController = GamingController_.getInstance_(this);
        libraryDao = LibraryDAO_.getInstance_(this);
        injectExtras_();
    }

    /**
     * Copies the tournament name only when extras exist and contain the key; otherwise
     * tournamentName keeps whatever value it already holds.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("tournmString")) {
                tournamentName = extras_.getString("tournmString");
            }
        }
    }

    /**
     * Queues the parent's startDuel under task id "longtask." with zero delay and returns at once.
     * Any throwable from the parent is passed to the default uncaught-exception handler instead of
     * ending quietly on the executor thread.
     */
    @Override
    void startDuel(final Theme theme) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {


            @Override
            public void execute() {
                try {
                    GamingModeActivity_.super.startDuel(theme);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Posts the parent's showError to the UI thread with zero delay, so it can be called from the
     * background tasks above.
     */
    @Override
    void showError(final String errorMsg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GamingModeActivity_.super.showError(errorMsg);
            }

        }, 0L);
    }

    /**
     * Posts the parent's showThemes to the UI thread; the same list reference is handed over.
     */
    @Override
    <T> void showThemes(final List<Theme> themes) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GamingModeActivity_.super.showThemes(themes);
            }

        }, 0L);
    }

    /**
     * Same background wrapping as startDuel, for the parent's startSolo.
     */
    @Override
    void startSolo(final Theme theme) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {


            @Override
            public void execute() {
                try {
                    GamingModeActivity_.super.startSolo(theme);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Same background wrapping as startDuel, for the parent's loadThemes.
     */
    @Override
    void loadThemes() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {


            @Override
            public void execute() {
                try {
                    GamingModeActivity_.super.loadThemes();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * UI-thread wrapper for the parent's showProgress.
     */
    @Override
    void showProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GamingModeActivity_.super.showProgress();
            }

        }, 0L);
    }

    /**
     * UI-thread wrapper for the parent's hideProgress.
     */
    @Override
    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GamingModeActivity_.super.hideProgress();
            }

        }, 0L);
    }

    /**
     * Swapping in onViewChangedNotifier_ around init_ and super.onCreate makes the listener
     * registered in init_ land on this activity's notifier, and the previous notifier is restored
     * afterwards. Because setContentView comes after the parent onCreate, the view fields are
     * still null while that onCreate runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_gaming_mode);
    }

    /**
     * Every content-view overload forwards to the parent and then notifies listeners (here
     * onViewChanged), so setting a layout again binds the fields and click handlers again.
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
     * Unchecked cast. A wrong target type fails with ClassCastException where the result is
     * assigned, and an id absent from the layout yields null.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)(findViewById(id)));
    }

    /**
     * Re-reads the extras so that an intent set on a running instance updates tournamentName.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Binds the view fields by id, then attaches each click listener only if its view exists, so a
     * layout without one of these ids leaves that action unwired instead of crashing. initViews
     * runs last, after every field has been assigned.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        themeList = ((RecyclerView) hasViews.internalFindViewById(R.id.list));
        soloLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.solo));
        duelLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.duel));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progress));
        themeLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.theme_layout));
        View view_backMenu = hasViews.internalFindViewById(R.id.back_menu);
        View view_back = hasViews.internalFindViewById(R.id.back);
        if (view_backMenu!= null) {
            view_backMenu.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GamingModeActivity_.this.onBackClicked();
                }

            });
        }
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GamingModeActivity_.this.onCloseClicked();
                }

            });
        }
        if (soloLayout!= null) {
            soloLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GamingModeActivity_.this.onSoloModeClicked();
                }

            });
        }
        if (duelLayout!= null) {
            duelLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GamingModeActivity_.this.onDuelModeClicked();
                }

            });
        }
        initViews();
    }

    /**
     * Builder that targets GamingModeActivity_. At most one of the two fragment fields is set, by
     * whichever constructor was used, and that choice decides how startForResult launches.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<GamingModeActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, GamingModeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), GamingModeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), GamingModeActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Stores the tournament name under the key that injectExtras_ reads.
         */
        public GamingModeActivity_.IntentBuilder_ tournmString(String tournmString) {
            return super.extra("tournmString", tournmString);
        }

        /**
         * Tries the support fragment first, then the framework fragment, so the fragment that
         * launched receives onActivityResult. With no fragment, an Activity context is given the
         * result through ActivityCompat, and any other context just starts the screen, so
         * requestCode has no effect. The support-fragment path passes no lastOptions.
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
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
