/*
 * Subclass that connects PronosticResultActivity to AndroidAnnotations at run time. onCreate
 * injects resources, beans and intent extras before the parent's onCreate, then sets the layout.
 * Setting the layout binds the views and the back button in onViewChanged, which then calls setUp,
 * so setup always sees bound views. Methods marked @UiThread are overridden to post to the main
 * thread, and methods marked @Background run on BackgroundExecutor. IntentBuilder_ builds the
 * launching intent and writes the extras under the same keys that injectExtras_ reads.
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
import com.jalnenix.sponsorlive.fanlive.controller.response.GetAdPronosticResponse;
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

public final class PronosticResultActivity_
    extends PronosticResultActivity
    implements HasViews, OnViewChangedListener
{


    /**
     * Key for the correctAnswers extra; the key string differs from the field name, so callers
     * must use correcte() or this constant.
     */
    public final static String CORRECTE_EXTRA = "correcte";
    public final static String KEY_EXTRA = "key";
    public final static String POINTS_EXTRA = "points";
    public final static String QUIZ_ID_EXTRA = "quizId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier replaces the current one while init_ and the parent onCreate
        // run, so the listener registered in init_ attaches here; the previous notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after onCreate triggers notifyViewChanged, then onViewChanged, then
        // setUp.
        setContentView(R.layout.activity_pronostic_result);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // connectionErrorMessage, tryAgainMessage and the two reporters are fields inherited from
        // the parent classes, so they are filled here together with this class's own fields.
        connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        tryAgainMessage = resources_.getString(R.string.error_try_again);
        pointsText = resources_.getString(R.string.n_points);
        restFormat = resources_.getString(R.string.n_rest);
        pointsBadgeLabel = resources_.getString(R.string.points_badge);
        pointsWonLabel = resources_.getString(R.string.points_won);
        unexpectedErrorMessage = resources_.getString(R.string.unexpected_error_try_again);
        unexpectedErrorCodeMessage = resources_.getString(R.string.unexpected_error_try_again_with_code);
        greyTextColor = ContextCompat.getColor(this, R.color.grey_text);
        application = Fanlive_.getInstance();
        adWordsReporter = GoogleAdWordsReporter_.getInstance_(this);
        analyticsReporter = GoogleAnalyticsReporter_.getInstance_(this);
        gamingController = GamingController_.getInstance_(this);
        accountController = AccountController_.getInstance_(this);
        libraryDao = LibraryDAO_.getInstance_(this);
        // Extras are read last, after resources and beans, and before the parent's onCreate runs.
        injectExtras_();
    }

    private void injectExtras_() {
        // With no extras bundle, or a missing key, the field keeps its default: 0 for points and
        // correctAnswers, and null for key and quizId.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(POINTS_EXTRA)) {
                points = extras_.getInt(POINTS_EXTRA);
            }
            if (extras_.containsKey(CORRECTE_EXTRA)) {
                correctAnswers = extras_.getInt(CORRECTE_EXTRA);
            }
            if (extras_.containsKey(KEY_EXTRA)) {
                key = extras_.getString(KEY_EXTRA);
            }
            if (extras_.containsKey(QUIZ_ID_EXTRA)) {
                quizId = extras_.getString(QUIZ_ID_EXTRA);
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view is looked up by id; an id missing from the layout leaves that field null, and
        // only the back button is checked for null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        chart = ((PieChart) hasViews.internalFindViewById(R.id.chart));
        restText = ((TextView) hasViews.internalFindViewById(R.id.rest));
        resultLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.result));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progress));
        adImage = ((ImageView) hasViews.internalFindViewById(R.id.ads));
        View view_back = hasViews.internalFindViewById(R.id.back);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PronosticResultActivity_.this.closeActivity();
                }

            });
        }
        // setUp runs last so the toolbar, chart and other fields are already assigned when it uses
        // them.
        setUp();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong type fails with ClassCastException where the caller
        // assigns the result.
        return ((T) findViewById(id));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant calls the notifier, so any later content change rebinds the
        // views and runs setUp again.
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
        // A new intent re-reads its extras; a key missing from the new intent leaves the value
        // from the previous intent in place.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static PronosticResultActivity_.IntentBuilder_ intent(Context context) {
        return new PronosticResultActivity_.IntentBuilder_(context);
    }

    public static PronosticResultActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PronosticResultActivity_.IntentBuilder_(fragment);
    }

    public static PronosticResultActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PronosticResultActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    <T> void showAdPronostic(final GetAdPronosticResponse response) {
        // Queues the parent's showAdPronostic on the main thread with no delay, so the background
        // fetch can safely call it to touch views.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PronosticResultActivity_.super.showAdPronostic(response);
            }
        }, 0L);
    }

    @Override
    <T> void showBadgeResult(final UserBadgeQuiz model) {
        // showAdPronostic already runs on the main thread, but this call is still queued, so the
        // chart is drawn in a later main-thread pass.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PronosticResultActivity_.super.showBadgeResult(model);
            }
        }, 0L);
    }

    @Override
    void saveClickAd(final String adId) {
        // The task carries the id "longtask." and an empty serial; any Throwable goes to the
        // default uncaught handler, so a failure surfaces like an uncaught exception rather than
        // being lost in the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {
            @Override
            public void execute() {
                try {
                    PronosticResultActivity_.super.saveClickAd(adId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void showError(final String error) {
        // Lets both background methods report errors without touching the Snackbar or progress bar
        // off the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                PronosticResultActivity_.super.showError(error);
            }
        }, 0L);
    }

    @Override
    void loadAdPronostic() {
        // Same executor wrapping as saveClickAd; a retry from inside the parent method goes back
        // through this override and is queued as a fresh task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {
            @Override
            public void execute() {
                try {
                    PronosticResultActivity_.super.loadAdPronostic();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the launch intent for this subclass, not the parent, so the injection above runs when
     * the screen starts.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PronosticResultActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PronosticResultActivity_.class);
        }

        /**
         * Both fragment constructors take the context from the fragment's activity, so the
         * fragment needs to be attached when the builder is made.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PronosticResultActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PronosticResultActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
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
            return new PostActivityStarter(context);
        }

        public PronosticResultActivity_.IntentBuilder_ correcte(int correctAnswers) {
            // Writes under "correcte", which injectExtras_ reads into correctAnswers.
            return super.extra(CORRECTE_EXTRA, correctAnswers);
        }

        public PronosticResultActivity_.IntentBuilder_ key(String key) {
            return super.extra(KEY_EXTRA, key);
        }

        public PronosticResultActivity_.IntentBuilder_ points(int points) {
            // Sets the points extra, read back by injectExtras_ into the points field.
            return super.extra(POINTS_EXTRA, points);
        }

        public PronosticResultActivity_.IntentBuilder_ quizId(String quizId) {
            return super.extra(QUIZ_ID_EXTRA, quizId);
        }

    }

}
