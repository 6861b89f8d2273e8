/*
 * Extends QuizLogoResultActivity with the wiring it needs at run time. It fills the string, color
 * and singleton fields, reads the launching intent's extras, and binds views and click handlers
 * once the layout is set. It also runs selected parent methods either on the main thread or on a
 * background executor. During onCreate a notifier is swapped in so this activity receives the
 * view-changed callback; after that, each setContentView calls onViewChanged, which finds the
 * views, attaches listeners and ends with setupToolbar. IntentBuilder_ builds the intent that
 * launches this activity, writing extras under the same keys the activity reads back.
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

import com.jalnenix.sponsorlive.fanlive.Fanlive_;
import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.AccountController_;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController_;
import com.jalnenix.sponsorlive.fanlive.controller.response.SaveQuizSoloResponse;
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

public final class QuizLogoResultActivity_
    extends QuizLogoResultActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys shared by the activity and IntentBuilder_. The builder writes literals with the
     * same text, so renaming one side alone would leave the matching field at its default.
     */
    public static final String QUIZ_ID_EXTRA = "quizId";
    public static final String POINTS_EXTRA = "points";
    public static final String CORRECTE_EXTRA = "correcte";
    public static final String KEY_EXTRA = "key";
    /**
     * Holds the listeners registered during init_ and notifies them once views exist. It is kept
     * per activity, so the view-changed callback goes only to this instance.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before init_ so that registerOnViewChangedListener lands on
        // this activity's notifier. The previous one is restored after the parent's onCreate so
        // later registrations elsewhere do not land here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fields are filled before super.onCreate, so the parent's onCreate already sees
        // resources, controllers and extras.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers notifyViewChanged, which calls onViewChanged to bind
        // views and listeners.
        setContentView(R.layout.activity_logo_result);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        tryAgainMessage = resources_.getString(R.string.error_try_again);
        pointsFormat = resources_.getString(R.string.n_points);
        restFormat = resources_.getString(R.string.n_rest);
        pointsBadge = resources_.getString(R.string.points_badge);
        pointsWon = resources_.getString(R.string.points_won);
        noConnectionMessage = resources_.getString(R.string.no_connection);
        notEnoughTokensMessage = resources_.getString(R.string.token_not_enough);
        unexpectedErrorMessage = resources_.getString(R.string.unexpected_error_try_again);
        unexpectedErrorWithCodeMessage = resources_.getString(R.string.unexpected_error_try_again_with_code);
        greyTextColor = ContextCompat.getColor(this, R.color.grey_text);
        app = Fanlive_.getInstance();
        adWordsReporter = GoogleAdWordsReporter_.getInstance_(this);
        analyticsReporter = GoogleAnalyticsReporter_.getInstance_(this);
        gamingController = GamingController_.getInstance_(this);
        accountController = AccountController_.getInstance_(this);
        libraryDao = LibraryDAO_.getInstance_(this);
        injectExtras_();
    }

    private void injectExtras_() {
        // Without an extras bundle, points, correctCount, key and quizId keep whatever the parent
        // gives them. Each key is checked separately, so an intent carrying only points leaves the
        // other three untouched.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(POINTS_EXTRA)) {
                points = ((int) extras_.getInt(POINTS_EXTRA));
            }
            if (extras_.containsKey(CORRECTE_EXTRA)) {
                correctCount = ((int) extras_.getInt(CORRECTE_EXTRA));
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
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies only after the parent has installed the view, so
        // onViewChanged can find the new children; any of the three ways of setting content
        // rebinds the fields.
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
        super.setIntent(newIntent);
        // Re-reading extras here makes a replacement intent update the fields. Keys absent from
        // the new intent keep their earlier values.
        injectExtras_();
    }

    /**
     * Launch entry points. Each returns a builder tied to a context or fragment, and
     * startForResult uses that to decide how the activity is started.
     */
    public static QuizLogoResultActivity_.IntentBuilder_ intent(Context context) {
        return new QuizLogoResultActivity_.IntentBuilder_(context);
    }

    public static QuizLogoResultActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new QuizLogoResultActivity_.IntentBuilder_(supportFragment);
    }

    public static QuizLogoResultActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new QuizLogoResultActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout lacks that id. Listeners below are attached only
        // to views that were found, so a missing button simply has no handler.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        score = ((TextView) hasViews.internalFindViewById(R.id.score));
        result = ((LinearLayout) hasViews.internalFindViewById(R.id.result));
        progress = ((ProgressBar) hasViews.internalFindViewById(R.id.progress));
        ads = ((ImageView) hasViews.internalFindViewById(R.id.ads));
        buy = ((LinearLayout) hasViews.internalFindViewById(R.id.buy));
        play = ((LinearLayout) hasViews.internalFindViewById(R.id.play));
        // back and back_menu are needed only for their click handlers, so they are kept in locals
        // rather than fields.
        View view_back_close = hasViews.internalFindViewById(R.id.back);
        View view_back_menu = hasViews.internalFindViewById(R.id.back_menu);
        if (play!= null) {
            play.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuizLogoResultActivity_.this.showPlayDialog();
                }

            });
        }
        if (buy!= null) {
            buy.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuizLogoResultActivity_.this.onBuyClick();
                }

            });
        }
        if (view_back_close!= null) {
            view_back_close.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuizLogoResultActivity_.this.onBackClick();
                }

            });
        }
        if (view_back_menu!= null) {
            view_back_menu.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuizLogoResultActivity_.this.onCloseClick();
                }

            });
        }
        // setupToolbar runs after toolbar is assigned above, so it works on the toolbar from the
        // current layout.
        setupToolbar();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong target type fails with ClassCastException where the caller
        // assigns the result.
        return ((T) findViewById(id));
    }

    @Override
    <T> void onQuizSaved(final SaveQuizSoloResponse response) {
        // Hands the parent's handler to the main thread so it can update views even when the
        // response arrives on a background thread. The call is queued rather than run inside this
        // method.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                QuizLogoResultActivity_.super.onQuizSaved(response);
            }

        }
        , 0);
    }

    @Override
    void saveClickAd(final String adId) {
        // Runs the parent's saveClickAd off the main thread. Any throwable is passed to the
        // default uncaught-exception handler instead of staying inside the executor task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0, "") {


            public void execute() {
                try {
                    QuizLogoResultActivity_.super.saveClickAd(adId);
                } catch (Throwable e) {
                    Thread .getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void showError(final String message) {
        // Error display is queued onto the main thread, so this method may be called from any
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                QuizLogoResultActivity_.super.showError(message);
            }

        }
        , 0);
    }

    @Override
    void saveQuiz() {
        // Returns at once while the parent's saveQuiz runs on the background executor. Its view
        // updates therefore have to go through the main-thread wrappers in this class.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0, "") {


            public void execute() {
                try {
                    QuizLogoResultActivity_.super.saveQuiz();
                } catch (Throwable e) {
                    Thread .getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void showProgress() {
        // showProgress and hideProgress are both posted to the main thread with zero delay, so
        // they run in the order they were called.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                QuizLogoResultActivity_.super.showProgress();
            }

        }
        , 0);
    }

    @Override
    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                QuizLogoResultActivity_.super.hideProgress();
            }

        }
        , 0);
    }

    /**
     * Intent builder for this activity. The extra setters return the builder, so calls can be
     * chained before start or startForResult.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<QuizLogoResultActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two fragment fields is set, depending on which constructor was
         * used. startForResult checks them so the launch goes through that fragment and the result
         * returns to it.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, QuizLogoResultActivity_.class);
        }

        public IntentBuilder_(Fragment supportFragment) {
            // The builder's context is the fragment's activity, so the fragment must be attached
            // when the builder is created.
            super(supportFragment.getActivity(), QuizLogoResultActivity_.class);
            fragment_ = supportFragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), QuizLogoResultActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Routing order is support fragment first, then framework fragment, then an Activity
            // context. Any other context cannot receive a result, so it only starts the activity
            // and requestCode is not used.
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

        /**
         * Each setter writes the key its field is read from in injectExtras_. For example,
         * points(35) stores 35 under "points", which injectExtras_ then assigns to points.
         */
        public QuizLogoResultActivity_.IntentBuilder_ key(String key) {
            return super.extra("key", key);
        }

        public QuizLogoResultActivity_.IntentBuilder_ points(int points) {
            return super.extra("points", points);
        }

        public QuizLogoResultActivity_.IntentBuilder_ quizId(String quizId) {
            return super.extra("quizId", quizId);
        }

        public QuizLogoResultActivity_.IntentBuilder_ correcte(int correcte) {
            return super.extra("correcte", correcte);
        }

    }

}
