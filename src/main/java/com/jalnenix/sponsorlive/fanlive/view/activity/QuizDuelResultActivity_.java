/*
 * Fills in the fields of the QuizDuelResultActivity screen and sets up its threading and launch
 * builder. It supplies string resources, a color, shared singletons, intent extras and layout
 * views, and attaches click handlers. During onCreate it swaps in its own view notifier, registers
 * itself, reads resources, singletons and extras, and then runs the base onCreate. Setting the
 * content view afterwards fires onViewChanged, which binds views, attaches click handlers and
 * finally calls initViews. Some overridden methods move the base work onto the main thread and
 * others onto a background executor. IntentBuilder_ writes the same extra keys that injectExtras_
 * reads back.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.Fanlive_;
import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController_;
import com.jalnenix.sponsorlive.fanlive.controller.response.SaveQuizDuelResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO_;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Theme;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAdWordsReporter_;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAnalyticsReporter_;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuizDuelResultActivity_ extends QuizDuelResultActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys shared by IntentBuilder_ (writing) and injectExtras_ (reading). Changing one
     * string breaks the handoff for that value, which then keeps its field default.
     */
    public final static String KEY_EXTRA = "key";
    public final static String QUIZ_ID_EXTRA = "quizId";
    public final static String CORRECTE_EXTRA = "correcte";
    public final static String RESPONSE_EXTRA = "response";
    public final static String THEME_EXTRA = "theme";
    public final static String TIME_FINAL_EXTRA = "timeFinal";
    /**
     * Notifier owned by this instance. Each setContentView overload fires it so that onViewChanged
     * binds the current layout.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The global notifier is swapped so that the registerOnViewChangedListener call inside
        // init_ attaches this activity to onViewChangedNotifier_. The previous notifier is put
        // back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so resources, singletons and extras are already set when the
        // base onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout after the notifier is restored still reaches onViewChanged, because
        // the setContentView overrides call onViewChangedNotifier_ directly.
        setContentView(R.layout.activity_quiz_result_duel);
    }

    /**
     * Loads every text and color the screen formats, then the application object and
     * controller/DAO/reporter instances, and last the extras. Nothing here depends on views, which
     * do not exist yet.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        tryAgainMessage = resources_.getString(R.string.error_try_again);
        noConnectionMessage = resources_.getString(R.string.no_connection);
        tokenNotEnoughMessage = resources_.getString(R.string.token_not_enough);
        duelPointsFormat = resources_.getString(R.string.duel_points);
        secondsFormat = resources_.getString(R.string.n_sec);
        userWinFormat = resources_.getString(R.string.duel_user_win);
        userLoseFormat = resources_.getString(R.string.duel_user_lose);
        advWinFormat = resources_.getString(R.string.duel_adv_win);
        advLoseFormat = resources_.getString(R.string.duel_adv_lose);
        userWaitMessage = resources_.getString(R.string.duel_user_wait);
        unexpectedErrorMessage = resources_.getString(R.string.unexpected_error_try_again);
        unexpectedErrorWithCodeMessage = resources_.getString(R.string.unexpected_error_try_again_with_code);
        greyTextColor = ContextCompat.getColor(this, R.color.grey_text);
        app = Fanlive_.getInstance();
        adWordsReporter = GoogleAdWordsReporter_.getInstance_(this);
        analyticsReporter = GoogleAnalyticsReporter_.getInstance_(this);
        gamingController = GamingController_.getInstance_(this);
        libraryDao = LibraryDAO_.getInstance_(this);
        injectExtras_();
    }

    /**
     * Only keys present in the bundle overwrite a field. A missing key, or a null bundle, leaves
     * the field at whatever value it already had.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TIME_FINAL_EXTRA)) {
                // Reads the time and correct-answer count as ints. They must have been put as
                // ints, as IntentBuilder_.timeFinal and correcte do.
                time = ((int) extras_.getInt(TIME_FINAL_EXTRA));
            }
            if (extras_.containsKey(CORRECTE_EXTRA)) {
                points = ((int) extras_.getInt(CORRECTE_EXTRA));
            }
            if (extras_.containsKey(KEY_EXTRA)) {
                key = extras_.getString(KEY_EXTRA);
            }
            if (extras_.containsKey(QUIZ_ID_EXTRA)) {
                gameId = extras_.getString(QUIZ_ID_EXTRA);
            }
            if (extras_.containsKey(THEME_EXTRA)) {
                // Theme and response travel as Serializable, so the receiver rebuilds its own
                // copies from the bundle.
                theme = ((Theme) extras_.getSerializable(THEME_EXTRA));
            }
            if (extras_.containsKey(RESPONSE_EXTRA)) {
                duelResponse = ((SaveQuizDuelResponse) extras_.getSerializable(RESPONSE_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras so the fields follow a newly delivered intent. Keys absent from the new
        // intent keep their previous values.
        injectExtras_();
    }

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
     * Entry points for launching this screen. The fragment variants let a result come back to the
     * fragment rather than only to its activity.
     */
    public static QuizDuelResultActivity_ .IntentBuilder_ intent(Context context) {
        return new QuizDuelResultActivity_ .IntentBuilder_(context);
    }

    public static QuizDuelResultActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new QuizDuelResultActivity_ .IntentBuilder_(fragment);
    }

    public static QuizDuelResultActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new QuizDuelResultActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        progressLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.progress));
        contentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.content));
        separatorLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.separator));
        player1Layout = ((LinearLayout) hasViews.internalFindViewById(R.id.player1));
        player1Picture = ((CircleImageView) hasViews.internalFindViewById(R.id.picture1));
        team1Logo = ((CircleImageView) hasViews.internalFindViewById(R.id.team1));
        player1Name = ((TextView) hasViews.internalFindViewById(R.id.name1));
        player1Score = ((TextView) hasViews.internalFindViewById(R.id.score1));
        player1Time = ((TextView) hasViews.internalFindViewById(R.id.time1));
        player1Result = ((TextView) hasViews.internalFindViewById(R.id.result1));
        player1ResultLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.result1_layout));
        player2Layout = ((LinearLayout) hasViews.internalFindViewById(R.id.player2));
        player2Picture = ((CircleImageView) hasViews.internalFindViewById(R.id.picture2));
        team2Logo = ((CircleImageView) hasViews.internalFindViewById(R.id.team2));
        player2Name = ((TextView) hasViews.internalFindViewById(R.id.name2));
        player2Score = ((TextView) hasViews.internalFindViewById(R.id.score2));
        player2Time = ((TextView) hasViews.internalFindViewById(R.id.time2));
        player2Result = ((TextView) hasViews.internalFindViewById(R.id.result2));
        player2ResultLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.result2_layout));
        result0Text = ((TextView) hasViews.internalFindViewById(R.id.result0));
        View view_buy = hasViews.internalFindViewById(R.id.buy);
        View view_back = hasViews.internalFindViewById(R.id.back);
        View view_backMenu = hasViews.internalFindViewById(R.id.back_menu);
        if (view_buy!= null) {
            view_buy.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Buy, back and back_menu buttons go to onBuyClicked, onDoneClicked and
                    // onBackClicked respectively.
                    onBuyClicked();
                }
            }
            );
        }
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onDoneClicked();
                }
            }
            );
        }
        if (view_backMenu!= null) {
            view_backMenu.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onBackClicked();
                }
            }
            );
        }
        // Called last, after every view field above is assigned, so initViews can use any of them.
        initViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast. A view of the wrong type shows up as a ClassCastException at the field
        // assignment in onViewChanged, not here.
        return ((T) findViewById(id));
    }

    @Override
    <T>
    void showResult(final SaveQuizDuelResponse response) {
        // Posts the base showResult to the main thread with no delay, so callers on a background
        // thread, such as saveDuelQuiz, may use it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                try {
                    QuizDuelResultActivity_ .super.showResult(response);
                } finally {
                }
            }
        }, 0);
    }

    @Override
    void loadQuestions(final Theme theme) {
        // Runs the base method on a background executor under the id "longtask.". Any Throwable is
        // passed to the default uncaught-exception handler rather than being lost on the worker
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {


            @Override
            public void execute() {
                try {
                    QuizDuelResultActivity_ .super.loadQuestions(theme);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void showError(final String message) {
        // Same main-thread hop as showResult, so the message can be displayed after a background
        // failure.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                try {
                    QuizDuelResultActivity_ .super.showError(message);
                } finally {
                }
            }
        }, 0);
    }

    @Override
    void saveDuelQuiz() {
        // The save request runs off the main thread. Its UI follow-ups go through the main-thread
        // overrides of showResult, showError, showProgress and hideProgress.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {


            @Override
            public void execute() {
                try {
                    QuizDuelResultActivity_ .super.saveDuelQuiz();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void showProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                try {
                    QuizDuelResultActivity_ .super.showProgress();
                } finally {
                }
            }
        }, 0);
    }

    @Override
    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                try {
                    QuizDuelResultActivity_ .super.hideProgress();
                } finally {
                }
            }
        }, 0);
    }

    /**
     * Gathers extras into an intent for this activity and picks how to launch it. It remembers
     * which kind of fragment, if any, started it.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<QuizDuelResultActivity_ .IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, QuizDuelResultActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Takes its context from fragment.getActivity(), so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), QuizDuelResultActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), QuizDuelResultActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch precedence: support fragment first, then platform fragment, then an Activity
            // context. A plain context cannot receive results, so it falls back to startActivity
            // and the request code is unused. The support-fragment branch does not pass
            // lastOptions.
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

        public QuizDuelResultActivity_ .IntentBuilder_ key(String key) {
            // Each setter stores one extra under the matching key constant and returns this
            // builder, so calls can be chained before start or startForResult.
            return super.extra(KEY_EXTRA, key);
        }

        public QuizDuelResultActivity_ .IntentBuilder_ quizId(String quizId) {
            return super.extra(QUIZ_ID_EXTRA, quizId);
        }

        public QuizDuelResultActivity_ .IntentBuilder_ correcte(int correcte) {
            // Stored as an int, matching the getInt read in injectExtras_.
            return super.extra(CORRECTE_EXTRA, correcte);
        }

        public QuizDuelResultActivity_ .IntentBuilder_ response(SaveQuizDuelResponse response) {
            // Response and theme are stored as Serializable, matching the getSerializable reads.
            return super.extra(RESPONSE_EXTRA, response);
        }

        public QuizDuelResultActivity_ .IntentBuilder_ theme(Theme theme) {
            return super.extra(THEME_EXTRA, theme);
        }

        public QuizDuelResultActivity_ .IntentBuilder_ timeFinal(int timeFinal) {
            return super.extra(TIME_FINAL_EXTRA, timeFinal);
        }

    }

}
