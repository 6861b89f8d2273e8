/*
 * Prepares SelfieResultActivity for use, with AndroidAnnotations helpers. In onCreate it first
 * fills the inherited string fields, the grey colour and the singleton beans, and reads the intent
 * extras into points, correctCount, key and quizId. It then sets the layout, which makes
 * onViewChanged bind the views, attach the back click and call setUp. The showAd, showBadgeChart
 * and showError overrides hand the inherited call to the main thread, while loadAd and
 * recordAdClick run theirs on the background executor. IntentBuilder_ writes the same extras into
 * an intent and starts this activity from a fragment, a support fragment or a context.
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
import com.jalnenix.sponsorlive.fanlive.controller.response.GetAdSelfieResponse;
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

public final class SelfieResultActivity_
        extends SelfieResultActivity
        implements HasViews, OnViewChangedListener {

    /**
     * The "correcte" key feeds correctCount; the other keys feed the fields of their own name.
     * The builder methods below write the same keys.
     */
    public static final String CORRECTE_EXTRA = "correcte";

    public static final String KEY_EXTRA = "key";

    public static final String POINTS_EXTRA = "points";

    public static final String QUIZ_ID_EXTRA = "quizId";

    /**
     * Belongs to this instance; it holds the listener registered during init_ and calls it each
     * time setContentView runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Must run while onViewChangedNotifier_ is the current static notifier, because
     * registerOnViewChangedListener adds this activity to whichever notifier is current at that
     * moment. Extras are read last, after the resource strings and beans are in place.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        tryAgainMessage = resources_.getString(R.string.error_try_again);
        pointsText = resources_.getString(R.string.n_points);
        restFormat = resources_.getString(R.string.n_rest);
        badgeLabel = resources_.getString(R.string.points_badge);
        wonLabel = resources_.getString(R.string.points_won);
        unexpectedErrorMessage = resources_.getString(R.string.unexpected_error_try_again);
        unexpectedErrorWithCodeMessage = resources_.getString(R.string.unexpected_error_try_again_with_code);
        greyColor = ContextCompat.getColor(this, R.color.grey_text);
        app = Fanlive_.getInstance();
        adWordsReporter = GoogleAdWordsReporter_.getInstance_(this);
        analyticsReporter = GoogleAnalyticsReporter_.getInstance_(this);
        gamingController = GamingController_.getInstance_(this);
        accountController = AccountController_.getInstance_(this);
        libraryDAO = LibraryDAO_.getInstance_(this);
        injectExtras_();
    }

    /**
     * A field changes only when its key is present, so missing keys keep the current value, and a
     * null extras bundle changes nothing. Example: an intent with points 30 and no "correcte" key
     * sets points to 30 and leaves correctCount as it was.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(POINTS_EXTRA)) {
                points = extras_.getInt(POINTS_EXTRA);
            }
            if (extras_.containsKey(CORRECTE_EXTRA)) {
                correctCount = extras_.getInt(CORRECTE_EXTRA);
            }
            if (extras_.containsKey(KEY_EXTRA)) {
                key = extras_.getString(KEY_EXTRA);
            }
            if (extras_.containsKey(QUIZ_ID_EXTRA)) {
                quizId = extras_.getString(QUIZ_ID_EXTRA);
            }
        }
    }

    /**
     * Each factory returns a fresh builder; callers chain extras onto it and then start the
     * activity.
     */
    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    <T> void showAd(final GetAdSelfieResponse response) {
        // Posting the inherited call with zero delay lets background work, such as the ad loading
        // below, update the views safely.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SelfieResultActivity_.super.showAd(response);
            }
        }, 0L);
    }

    @Override
    <T> void showBadgeChart(final UserBadgeQuiz userBadge) {
        // The inherited chart update runs on the main thread for the same reason as showAd.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SelfieResultActivity_.super.showBadgeChart(userBadge);
            }
        }, 0L);
    }

    @Override
    void recordAdClick(final String id) {
        // Runs the inherited ad-click recording off the main thread under the task id "longtask.".
        // Any Throwable goes to the default uncaught exception handler, so the executor does not
        // swallow a failure.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {
            @Override
            public void execute() {
                try {
                    SelfieResultActivity_.super.recordAdClick(id);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void showError(final String message) {
        // The error display is moved to the main thread because callers may be running background
        // tasks.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SelfieResultActivity_.super.showError(message);
            }
        }, 0L);
    }

    @Override
    void loadAd() {
        // Ad loading runs in the background, with the same task id and the same error routing as
        // recordAdClick.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {
            @Override
            public void execute() {
                try {
                    SelfieResultActivity_.super.loadAd();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of the wrong type fails with ClassCastException where
        // the result is assigned.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in first so that init_ registers this activity on its own
        // notifier. The previous one is put back after super.onCreate, so objects created later do
        // not register here. setContentView comes last, so view binding and setUp run only after
        // the base onCreate has finished.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        setContentView(R.layout.activity_selfie_result);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids missing from the layout come back null. The back listener is attached only when that
        // view exists, and setUp is called after every field is bound.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        chart = ((PieChart) hasViews.internalFindViewById(R.id.chart));
        restText = ((TextView) hasViews.internalFindViewById(R.id.rest));
        resultLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.result));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progress));
        adImage = ((ImageView) hasViews.internalFindViewById(R.id.ads));
        View view_back = hasViews.internalFindViewById(R.id.back);
        if (view_back != null) {
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelfieResultActivity_.this.close();
                }
            });
        }
        setUp();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every setContentView variant notifies after the content is set, so each call binds the
        // views again and runs setUp again.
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
        // Extras are read again, so values in the new intent replace the fields, and keys the new
        // intent lacks keep their old values.
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * The fragment constructors take their context from fragment.getActivity(), so the fragment
     * must be attached when the builder is created.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SelfieResultActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(Context context) {
            super(context, SelfieResultActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SelfieResultActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Stores the count under "correcte", which injectExtras_ reads into correctCount.
         */
        public IntentBuilder_ correcte(int correcte) {
            return super.extra(CORRECTE_EXTRA, correcte);
        }

        public IntentBuilder_ key(String key) {
            return super.extra(KEY_EXTRA, key);
        }

        public IntentBuilder_ points(int points) {
            return super.extra(POINTS_EXTRA, points);
        }

        public IntentBuilder_ quizId(String quizId) {
            return super.extra(QUIZ_ID_EXTRA, quizId);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment is tried first, then a platform fragment, then an Activity
            // context, so the result is delivered to the object that started the request. A
            // context that is not an Activity cannot receive a result, so it only starts the
            // activity and the request code is not used.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
