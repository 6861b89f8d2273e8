/*
 * Extends QuizLiveActivity to fill its resource strings, shared helpers and view fields, attach
 * click handlers, and move several of its methods onto other threads. onCreate installs this
 * activity's own OnViewChangedNotifier while init_ and super.onCreate run, so the registration
 * made in init_ lands on it, then puts the previous one back before setContentView. Each
 * setContentView override then fires that notifier, which calls onViewChanged to bind views and
 * listeners and finally setupViews. Most overridden methods post the superclass call to the main
 * thread, while loadQuestions runs it on BackgroundExecutor. IntentBuilder_ builds and launches
 * the Intent that opens this activity.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.Fanlive_;
import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController_;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetQuestionsLiveResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO_;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAdWordsReporter_;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAnalyticsReporter_;
import com.jalnenix.sponsorlive.fanlive.util.TickTockView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuizLiveActivity_
    extends QuizLiveActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier: it holds the listener registered during init_ and is fired after each
     * content change, which is how onViewChanged gets called.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Fills the superclass's fields before super.onCreate runs, so they are already set when it
     * executes. Strings and the blue color come from resources, and the rest come from getInstance
     * or getInstance_ calls. The registration adds this activity to whichever notifier is current,
     * which is why onCreate installs onViewChangedNotifier_ before calling this.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        tryAgainMessage = resources_.getString(R.string.error_try_again);
        currentQuestionFormat = resources_.getString(R.string.current_question_live);
        unexpectedErrorMessage = resources_.getString(R.string.unexpected_error_try_again);
        unexpectedErrorCodeMessage = resources_.getString(R.string.unexpected_error_try_again_with_code);
        noConnectionMessage = resources_.getString(R.string.no_connection);
        tokenNotEnoughMessage = resources_.getString(R.string.token_not_enough);
        blueColor = ContextCompat.getColor(this, R.color.blue1);
        app = Fanlive_.getInstance();
        adWordsReporter = GoogleAdWordsReporter_.getInstance_(this);
        analyticsReporter = GoogleAnalyticsReporter_.getInstance_(this);
        gamingController = GamingController_.getInstance_(this);
        libraryDAO = LibraryDAO_.getInstance_(this);
    }

    /**
     * Each intent overload wraps its argument in an IntentBuilder_, and the two fragment overloads
     * keep the fragment so startForResult can launch through it.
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
     * Posts the superclass's checkAnswer to the main thread with zero delay, so it may be called
     * from any thread. onQuestionsLoaded, showError, nextQuestion and showContent below follow the
     * same pattern.
     */
    @Override
    <T> void checkAnswer(final View view, final String answer) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizLiveActivity_.super.checkAnswer(view, answer);
            }

        }, 0L);
    }

    @Override
    void onQuestionsLoaded(final GetQuestionsLiveResponse questionsResponse) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizLiveActivity_.super.onQuestionsLoaded(questionsResponse);
            }

        }, 0L);
    }

    @Override
    void showError(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizLiveActivity_.super.showError(message);
            }

        }, 0L);
    }

    @Override
    <T> void nextQuestion() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizLiveActivity_.super.nextQuestion();
            }

        }, 0L);
    }

    /**
     * Runs the superclass's loadQuestions on BackgroundExecutor rather than on the calling thread.
     * It uses the id longtask., the same id QuizLiveResultActivity gives its background methods.
     */
    @Override
    void loadQuestions() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {


            @Override
            public void execute() {
                try {
                    QuizLiveActivity_.super.loadQuestions();

                } catch (Throwable e) {
                    // Any Throwable from the background call is handed to the process's default
                    // uncaught-exception handler instead of staying inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void showContent() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizLiveActivity_.super.showContent();
            }

        }, 0L);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: T comes from the caller's assignment target. A view whose class
        // doesn't match fails with ClassCastException at that assignment, and an id that isn't
        // found yields null.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was active; it is kept so it can be put back
        // after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // super.onCreate runs before any view is bound, so view fields are still null during it.
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps listeners registered after this point from
        // attaching to this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChangedNotifier_, which runs onViewChanged and binds the
        // views.
        setContentView(R.layout.acitivty_live_quizz);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        timer = hasViews.internalFindViewById(R.id.timer);
        progress = hasViews.internalFindViewById(R.id.progress);
        contain = hasViews.internalFindViewById(R.id.contain);
        questionText = hasViews.internalFindViewById(R.id.question);
        reponseYesLayout = hasViews.internalFindViewById(R.id.reponse_yes);
        reponseNoLayout = hasViews.internalFindViewById(R.id.reponse_no);
        questionWithoutImageText = hasViews.internalFindViewById(R.id.question_wi);
        reponseYesWithoutImageLayout = hasViews.internalFindViewById(R.id.reponse_yes_wi);
        reponseNoWithoutImageLayout = hasViews.internalFindViewById(R.id.reponse_no_wi);
        image = hasViews.internalFindViewById(R.id.image);
        answer1Indicator = hasViews.internalFindViewById(R.id.answer1_ind);
        answer2Indicator = hasViews.internalFindViewById(R.id.answer2_ind);
        answer3Indicator = hasViews.internalFindViewById(R.id.answer3_ind);
        answer4Indicator = hasViews.internalFindViewById(R.id.answer4_ind);
        answer5Indicator = hasViews.internalFindViewById(R.id.answer5_ind);
        withImageLayout = hasViews.internalFindViewById(R.id.with_image);
        withoutImageLayout = hasViews.internalFindViewById(R.id.without_image);
        currentText = hasViews.internalFindViewById(R.id.current);
        logo = hasViews.internalFindViewById(R.id.logo);
        backButton = hasViews.internalFindViewById(R.id.back);
        {
            // Each click handler is attached only when its view exists, so a missing id skips the
            // listener instead of throwing. Back and both yes/no pairs each call their own
            // superclass handler.
            View view = hasViews.internalFindViewById(R.id.back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        QuizLiveActivity_.this.onBackClick();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.reponse_yes);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        QuizLiveActivity_.this.onYesClick();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.reponse_no);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        QuizLiveActivity_.this.onNoClick();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.reponse_yes_wi);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        QuizLiveActivity_.this.onWithoutImageYesClick();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.reponse_no_wi);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        QuizLiveActivity_.this.onWithoutImageNoClick();
                    }

                });
            }
        }
        // setupViews runs last, after every field and listener above is set, so it can use any of
        // them.
        setupViews();
    }

    /**
     * All three setContentView variants notify after the superclass call, so views are rebound
     * whenever the content is replaced.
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
     * Builds the Intent for QuizLiveActivity_; when built from a fragment, it keeps that fragment
     * so the launch can go through it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), QuizLiveActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(Context context) {
            super(context, QuizLiveActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), QuizLiveActivity_.class);
            fragmentSupport_ = fragment;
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
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned for chaining after the launch.
            return new PostActivityStarter(context);
        }

    }

}
