/*
 * Extends QuizSoloResultActivity so that its fields are filled before the parent's onCreate runs,
 * its views are bound once the layout is set, and chosen parent methods run on the right thread.
 * onCreate makes this instance's OnViewChangedNotifier current and runs init_, which loads string
 * resources, a color, singletons and intent extras. It then calls the parent's onCreate, restores
 * the earlier notifier and sets the layout. That setContentView call fires onViewChanged, which
 * looks up views, attaches click handlers and finally calls setupViews. The nested IntentBuilder_
 * writes the same extra keys that injectExtras_ reads back.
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
import com.jalnenix.sponsorlive.fanlive.persistence.model.Theme;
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

public final class QuizSoloResultActivity_ extends QuizSoloResultActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra key names, which injectExtras_ and IntentBuilder_ also write out as literal strings; a
     * key changed here must be changed in both places to keep sender and receiver matched.
     */
    public static final String CORRECTE_EXTRA = "correcte";
    public static final String KEY_EXTRA = "key";
    public static final String POINTS_EXTRA = "points";
    public static final String QUIZ_ID_EXTRA = "quizId";
    public static final String THEME_EXTRA = "theme";
    public static final String TOURNM_STRING_EXTRA = "tournmString";
    /**
     * Per-instance notifier: during onCreate it collects this activity as a listener, and after
     * each setContentView it calls onViewChanged on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Runs before super.onCreate, so every string, color and singleton the parent reads in its own
     * onCreate is already set. registerOnViewChangedListener attaches to whichever notifier is
     * current, and onCreate has just made that onViewChangedNotifier_. savedInstanceState is not
     * read.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        tryAgainMessage = resources_.getString(R.string.error_try_again);
        pointsFormat = resources_.getString(R.string.n_points);
        restFormat = resources_.getString(R.string.n_rest);
        pointsBadgeLabel = resources_.getString(R.string.points_badge);
        pointsWonLabel = resources_.getString(R.string.points_won);
        noConnectionMessage = resources_.getString(R.string.no_connection);
        tokenNotEnoughMessage = resources_.getString(R.string.token_not_enough);
        unexpectedErrorMessage = resources_.getString(R.string.unexpected_error_try_again);
        unexpectedErrorWithCodeMessage = resources_.getString(R.string.unexpected_error_try_again_with_code);
        greyTextColor = ContextCompat.getColor(this, R.color.grey_text);
        app = Fanlive_.getInstance();
        adWordsReporter = GoogleAdWordsReporter_.getInstance_(this);
        analyticsReporter = GoogleAnalyticsReporter_.getInstance_(this);
        gamingController = GamingController_.getInstance_(this);
        accountController = AccountController_.getInstance_(this);
        libraryDao = LibraryDAO_.getInstance_(this);
        // Extras are read last; after recreation they come again from the activity's intent, not
        // from savedInstanceState.
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Each field is written only when its key is present, so a missing extra leaves the
        // field's earlier value, and a null bundle skips every field.
        if (extras_!= null) {
            // The key names do not all follow the field names: "points" fills score and
            // "correcte" fills correctCount.
            if (extras_.containsKey("points")) {
                score = ((int) extras_.getInt("points"));
            }
            if (extras_.containsKey("correcte")) {
                correctCount = ((int) extras_.getInt("correcte"));
            }
            if (extras_.containsKey("key")) {
                key = extras_.getString("key");
            }
            if (extras_.containsKey("quizId")) {
                quizId = extras_.getString("quizId");
            }
            if (extras_.containsKey("theme")) {
                // The cast throws ClassCastException if the value stored under "theme" is not a
                // Theme.
                theme = ((Theme) extras_.getSerializable("theme"));
            }
            if (extras_.containsKey("tournmString")) {
                tournamentName = extras_.getString("tournmString");
            }
        }
    }

    /**
     * The three factories differ only in which object later starts the activity: a platform
     * fragment, a plain context or a support fragment.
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

    /**
     * Posts the parent's showResult to the main thread with no delay, so it may be called from a
     * background task; the response is captured as final for the Runnable.
     */
    @Override
    <T> void showResult(final SaveQuizSoloResponse response) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                QuizSoloResultActivity_.super.showResult(response);
            }
        }, 0L);
    }

    /**
     * Runs the parent's body on the background executor under the task id "longtask."; any
     * Throwable is handed to the default uncaught-exception handler instead of being lost inside
     * the executor.
     */
    @Override
    void startSoloQuiz(final Theme theme) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {


            public void execute() {
                try {
                    QuizSoloResultActivity_.super.startSoloQuiz(theme);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Chart views may only be touched on the UI thread, so the parent's setupChart is posted there
     * like showResult.
     */
    @Override
    <T> void setupChart(final UserBadgeQuiz badge) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                QuizSoloResultActivity_.super.setupChart(badge);
            }
        }, 0L);
    }

    /**
     * Returns at once; the parent's saveAdClick runs as a background task with the same error
     * handling as startSoloQuiz.
     */
    @Override
    void saveAdClick(final String advId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {


            public void execute() {
                try {
                    QuizSoloResultActivity_.super.saveAdClick(advId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Lets background code report an error message; the parent's showError always runs on the main
     * thread.
     */
    @Override
    void showError(final String error) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                QuizSoloResultActivity_.super.showError(error);
            }
        }, 0L);
    }

    /**
     * Returns at once while the parent's body runs in the background; any view change it makes
     * must go through the UI-thread wrappers such as showProgress, showResult and showError.
     */
    @Override
    void saveResult() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {


            public void execute() {
                try {
                    QuizSoloResultActivity_.super.saveResult();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Posted to the main thread so it can be called from background work before a request starts.
     */
    @Override
    void showProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                QuizSoloResultActivity_.super.showProgress();
            }
        }, 0L);
    }

    /**
     * Like showProgress; posted tasks run in the order they were queued, so a hide queued after a
     * show runs after it.
     */
    @Override
    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                QuizSoloResultActivity_.super.hideProgress();
            }
        }, 0L);
    }

    /**
     * Lets the notifier look up views through the HasViews interface; the result type comes from
     * findViewById's own generic signature.
     */
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * The notifier swap must wrap both init_ and super.onCreate, so that listeners registered in
     * that window attach to this activity. The previous notifier is then put back. The layout is
     * set only after super.onCreate, so the parent's onCreate sees filled fields but no bound
     * views yet.
     */
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_quiz_result);
    }

    /**
     * Runs after every setContentView. A field whose id is missing from the layout becomes null,
     * and click handlers are attached only to views that exist: back calls closeOnBack and
     * back_menu calls closeOnDone. setupViews comes last, so it sees every bound field.
     */
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        chart = ((PieChart) hasViews.internalFindViewById(R.id.chart));
        restText = ((TextView) hasViews.internalFindViewById(R.id.rest));
        scoreText = ((TextView) hasViews.internalFindViewById(R.id.score));
        resultLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.result));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progress));
        adsImage = ((ImageView) hasViews.internalFindViewById(R.id.ads));
        buyLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.buy));
        playLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.play));
        View view_back = hasViews.internalFindViewById(R.id.back);
        View view_back_menu = hasViews.internalFindViewById(R.id.back_menu);
        if (playLayout!= null) {
            playLayout.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    openPlayDialog();
                }
            });
        }
        if (buyLayout!= null) {
            buyLayout.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    openBuy();
                }
            });
        }
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    closeOnBack();
                }
            });
        }
        if (view_back_menu!= null) {
            view_back_menu.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    closeOnDone();
                }
            });
        }
        setupViews();
    }

    /**
     * Each overload notifies only after the parent has set the content, so onViewChanged finds the
     * new views; calling any of them again rebinds every field and runs setupViews again.
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Re-reads the extras whenever the intent is replaced; keys missing from the new intent keep
     * their old field values.
     */
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Each setter stores one extra under the key injectExtras_ reads: points fills score, correcte
     * fills correctCount and tournmString fills tournamentName.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<QuizSoloResultActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, by whichever constructor was used;
         * startForResult picks the starting object from them.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), QuizSoloResultActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(Context context) {
            super(context, QuizSoloResultActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), QuizSoloResultActivity_.class);
            fragmentSupport_ = supportFragment;
        }

        public QuizSoloResultActivity_.IntentBuilder_ correcte(int correcte) {
            return super.extra("correcte", correcte);
        }

        public QuizSoloResultActivity_.IntentBuilder_ key(String key) {
            return super.extra("key", key);
        }

        public QuizSoloResultActivity_.IntentBuilder_ points(int points) {
            return super.extra("points", points);
        }

        public QuizSoloResultActivity_.IntentBuilder_ quizId(String quizId) {
            return super.extra("quizId", quizId);
        }

        /**
         * Tries the support fragment first, then the platform fragment, then an Activity context.
         * With any other Context the request code is not used and the activity starts without a
         * result.
         */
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
            return new PostActivityStarter(context);
        }

        public QuizSoloResultActivity_.IntentBuilder_ theme(Theme theme) {
            return super.extra("theme", theme);
        }

        public QuizSoloResultActivity_.IntentBuilder_ tournmString(String tournmString) {
            return super.extra("tournmString", tournmString);
        }

    }

}
