/*
 * Drives the quiz result screen by subclassing QuizLiveResultActivity, filling its resources,
 * singleton dependencies, intent extras and views, and sending selected methods to the UI thread
 * or a background executor. onCreate swaps in this instance's view-change notifier, runs init_ and
 * the parent onCreate, restores the previous notifier, then sets the layout. Setting the layout
 * calls onViewChanged, which binds views, attaches click handlers and calls initViews.
 * IntentBuilder_ writes the same four extra keys that injectExtras_ reads back.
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
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.jalnenix.sponsorlive.fanlive.Fanlive_;
import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.AccountController_;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController_;
import com.jalnenix.sponsorlive.fanlive.controller.response.SaveQuizSoloResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO_;
import com.jalnenix.sponsorlive.fanlive.persistence.model.UserBadgeQuiz;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAdWordsReporter_;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAnalyticsReporter_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuizLiveResultActivity_
    extends QuizLiveResultActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys shared by IntentBuilder_ (writing) and injectExtras_ (reading), so both sides
     * must use these constants.
     */
    public final static String POINTS_EXTRA = "points";
    public final static String CORRECTE_EXTRA = "correcte";
    public final static String KEY_EXTRA = "key";
    public final static String QUIZ_ID_EXTRA = "quizId";
    /**
     * Gets this activity's view fields filled; onCreate makes it the current notifier so that
     * init_ registers the activity with it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        // Registers with whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_; calling init_ outside onCreate would attach the listener
        // elsewhere.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        this.tryAgainMessage = resources_.getString(R.string.error_try_again);
        this.pointsFormat = resources_.getString(R.string.n_points);
        this.restFormat = resources_.getString(R.string.n_rest);
        this.badgeLabel = resources_.getString(R.string.points_badge);
        this.wonLabel = resources_.getString(R.string.points_won);
        this.unexpectedErrorMessage = resources_.getString(R.string.unexpected_error_try_again);
        this.unexpectedErrorCodeMessage = resources_.getString(R.string.unexpected_error_try_again_with_code);
        this.greyTextColor = ContextCompat.getColor(this, R.color.grey_text);
        // Dependencies come from shared instances, so state they hold is shared with other screens
        // that use the same instances.
        fanlive = Fanlive_.getInstance();
        adWordsReporter = GoogleAdWordsReporter_.getInstance_(this);
        analyticsReporter = GoogleAnalyticsReporter_.getInstance_(this);
        gamingController = GamingController_.getInstance_(this);
        accountController = AccountController_.getInstance_(this);
        libraryDao = LibraryDAO_.getInstance_(this);
        injectExtras_();
    }

    /**
     * Only keys present in the bundle overwrite fields, so a missing extra leaves the field at its
     * current value; with no extras at all nothing changes.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(POINTS_EXTRA)) {
                this.score = extras_.getInt(POINTS_EXTRA);
            }
            if (extras_.containsKey(CORRECTE_EXTRA)) {
                this.correctCount = extras_.getInt(CORRECTE_EXTRA);
            }
            if (extras_.containsKey(KEY_EXTRA)) {
                this.key = extras_.getString(KEY_EXTRA);
            }
            if (extras_.containsKey(QUIZ_ID_EXTRA)) {
                this.quizId = extras_.getString(QUIZ_ID_EXTRA);
            }
        }
    }

    public static QuizLiveResultActivity_.IntentBuilder_ intent(Context context) {
        return new QuizLiveResultActivity_.IntentBuilder_(context);
    }

    public static QuizLiveResultActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new QuizLiveResultActivity_.IntentBuilder_(fragment);
    }

    public static QuizLiveResultActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new QuizLiveResultActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Runs the parent method on the UI thread with no delay, so background tasks such as
     * saveQuizResult can call it directly.
     */
    @Override
    <T> void showQuizResult(final SaveQuizSoloResponse response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override

            public void run() {
                QuizLiveResultActivity_.super.showQuizResult(response);
            }

        }
        , 0);
    }

    @Override
    <T> void renderPieChart(final UserBadgeQuiz badge) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override

            public void run() {
                QuizLiveResultActivity_.super.renderPieChart(badge);
            }

        }
        , 0);
    }

    /**
     * Runs the parent method on a background task with id "longtask.". Any Throwable goes to the
     * default uncaught-exception handler, as an exception on an ordinary thread would.
     */
    @Override
    void saveClickAd(final String id) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0, "") {


            @Override

            public void execute() {
                try {
                    QuizLiveResultActivity_.super.saveClickAd(id);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void showError(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override

            public void run() {
                QuizLiveResultActivity_.super.showError(message);
            }

        }
        , 0);
    }

    /**
     * Same background handling as saveClickAd; results must reach the screen through the UI-thread
     * wrappers such as showQuizResult or showError.
     */
    @Override
    void saveQuizResult() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0, "") {


            @Override

            public void execute() {
                try {
                    QuizLiveResultActivity_.super.saveQuizResult();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type only fails where the caller casts or assigns
        // the result, as in onViewChanged.
        return ((T)findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap has to wrap both init_ and super.onCreate so registration hits this
        // instance's notifier. Restoring the previous one afterwards leaves any outer notifier as
        // it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fields are filled before super.onCreate so the parent's onCreate already sees resources,
        // dependencies and extras.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the previous notifier is restored; the overridden setContentView notifies
        // onViewChangedNotifier_ directly, which triggers onViewChanged.
        setContentView(R.layout.activity_quiz_live_result);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        chart = ((PieChart) hasViews.internalFindViewById(R.id.chart));
        restText = ((TextView) hasViews.internalFindViewById(R.id.rest));
        scoreText = ((TextView) hasViews.internalFindViewById(R.id.score));
        resultLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.result));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progress));
        adImage = ((ImageView) hasViews.internalFindViewById(R.id.ads));
        buyButton = ((LinearLayout) hasViews.internalFindViewById(R.id.buy));
        playButton = ((LinearLayout) hasViews.internalFindViewById(R.id.play));
        View view_back = hasViews.internalFindViewById(R.id.back);
        View view_back_menu = hasViews.internalFindViewById(R.id.back_menu);
        // Each listener is attached only when the view exists in the current layout, so a layout
        // without one of these ids leaves that action unbound rather than failing.
        if (playButton!= null) {
            playButton.setOnClickListener(new View.OnClickListener() {


                @Override

                public void onClick(View view) {
                    QuizLiveResultActivity_.this.showPlayDialog();
                }

            }
            );
        }
        if (buyButton!= null) {
            buyButton.setOnClickListener(new View.OnClickListener() {


                @Override

                public void onClick(View view) {
                    QuizLiveResultActivity_.this.onBuyClick();
                }

            }
            );
        }
        // The two back views call different parent methods: R.id.back calls onCloseClick and
        // R.id.back_menu calls onBackClick.
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override

                public void onClick(View view) {
                    QuizLiveResultActivity_.this.onCloseClick();
                }

            }
            );
        }
        if (view_back_menu!= null) {
            view_back_menu.setOnClickListener(new View.OnClickListener() {


                @Override

                public void onClick(View view) {
                    QuizLiveResultActivity_.this.onBackClick();
                }

            }
            );
        }
        // Called last so initViews can rely on every view field above being assigned.
        initViews();
    }

    /**
     * All three setContentView variants notify after the parent call, so view fields are rebound
     * whichever overload is used.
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
        // Extras are read again from the new intent; keys missing from it keep the earlier values.
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Builds the launch intent for this screen. The extra setters return the builder so calls can
     * be chained before start or startForResult.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<QuizLiveResultActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, QuizLiveResultActivity_.class);
        }

        /**
         * The launch context is the fragment's host activity, and the fragment is kept so results
         * come back to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), QuizLiveResultActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), QuizLiveResultActivity_.class);
            fragmentSupport_ = fragment;
        }

        public QuizLiveResultActivity_.IntentBuilder_ points(int points) {
            return super.extra(POINTS_EXTRA, points);
        }

        public QuizLiveResultActivity_.IntentBuilder_ correcte(int correcte) {
            return super.extra(CORRECTE_EXTRA, correcte);
        }

        public QuizLiveResultActivity_.IntentBuilder_ key(String key) {
            return super.extra(KEY_EXTRA, key);
        }

        public QuizLiveResultActivity_.IntentBuilder_ quizId(String quizId) {
            return super.extra(QUIZ_ID_EXTRA, quizId);
        }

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
                        // A context that is not an Activity can only start the screen plainly, so
                        // requestCode has no effect and no result is delivered.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
