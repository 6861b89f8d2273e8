/*
 * Subclass of QuizLogoActivity that fills its resource fields, singletons and view references, and
 * moves several of its methods onto the right thread. onCreate installs this instance's notifier,
 * lets init_ register the activity and load strings, a colour and shared controllers, runs the
 * parent onCreate, then sets the layout. Setting the layout fires onViewChanged, which binds
 * views, attaches the answer and back click listeners and finally calls setupViews. showError,
 * onQuestionsLoaded, showContent, checkAnswer and showNextQuestion queue the parent's body on the
 * main thread, and loadQuestions runs the parent's body on a background task. IntentBuilder_
 * starts the activity from a context or a fragment.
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
import com.jalnenix.sponsorlive.fanlive.controller.response.GetQuestionsSoloResponse;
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

public final class QuizLogoActivity_
  extends QuizLogoActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Holds the listeners registered while it is the installed notifier; every setContentView
   * overload uses it to call onViewChanged on this instance.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  /**
   * Runs while onViewChangedNotifier_ is the installed notifier, so the registration lands in this
   * instance's notifier. All fields are assigned before super.onCreate, so the parent's onCreate
   * can already read them.
   */
  private void init_(Bundle savedInstanceState) {
    Resources resources_ = this.getResources();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
    tryAgainMessage = resources_.getString(R.string.error_try_again);
    currentQuestionFormat = resources_.getString(R.string.current_question);
    unexpectedErrorMessage = resources_.getString(R.string.unexpected_error_try_again);
    unexpectedErrorWithCodeMessage = resources_.getString(R.string.unexpected_error_try_again_with_code);
    noConnectionMessage = resources_.getString(R.string.no_connection);
    tokenNotEnoughMessage = resources_.getString(R.string.token_not_enough);
    blueColor = ContextCompat.getColor(this, R.color.blue1);
    fanlive = Fanlive_.getInstance();
    adWordsReporter = GoogleAdWordsReporter_.getInstance_(this);
    analyticsReporter = GoogleAnalyticsReporter_.getInstance_(this);
    gamingController = GamingController_.getInstance_(this);
    libraryDao = LibraryDAO_.getInstance_(this);
  }

  /**
   * Every overload sets the layout first and then notifies, so views are bound after any layout
   * change, not only the one made in onCreate.
   */
  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The previous notifier is put back after init_ and the parent onCreate, so registrations made
    // elsewhere afterwards do not land in this activity's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after the parent onCreate has finished, so onViewChanged and setupViews
    // run only once all fields are in place.
    setContentView(R.layout.acitivty_logo_quizz);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A lookup yields null when the layout has no view with that id. Only the back and answer
    // views get click listeners, and only when they exist.
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    timerView = ((TickTockView) hasViews.internalFindViewById(R.id.timer));
    progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progress));
    contentLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.contain));
    answerText1 = ((TextView) hasViews.internalFindViewById(R.id.reponse_text1));
    answerText2 = ((TextView) hasViews.internalFindViewById(R.id.reponse_text2));
    answerText3 = ((TextView) hasViews.internalFindViewById(R.id.reponse_text3));
    answerText4 = ((TextView) hasViews.internalFindViewById(R.id.reponse_text4));
    answerLayout1 = ((RelativeLayout) hasViews.internalFindViewById(R.id.reponse_layout1));
    answerLayout2 = ((RelativeLayout) hasViews.internalFindViewById(R.id.reponse_layout2));
    answerLayout3 = ((RelativeLayout) hasViews.internalFindViewById(R.id.reponse_layout3));
    answerLayout4 = ((RelativeLayout) hasViews.internalFindViewById(R.id.reponse_layout4));
    questionImage = ((ImageView) hasViews.internalFindViewById(R.id.image));
    answerIndicator1 = ((ImageView) hasViews.internalFindViewById(R.id.answer1_ind));
    answerIndicator2 = ((ImageView) hasViews.internalFindViewById(R.id.answer2_ind));
    answerIndicator3 = ((ImageView) hasViews.internalFindViewById(R.id.answer3_ind));
    answerIndicator4 = ((ImageView) hasViews.internalFindViewById(R.id.answer4_ind));
    answerIndicator5 = ((ImageView) hasViews.internalFindViewById(R.id.answer5_ind));
    currentQuestionText = ((TextView) hasViews.internalFindViewById(R.id.current));
    logoImage = ((ImageView) hasViews.internalFindViewById(R.id.logo));
    backImage = ((ImageView) hasViews.internalFindViewById(R.id.back));
    {
      if (backImage!= null) {
        backImage.setOnClickListener(new View.OnClickListener() {


          public void onClick(View view) {
            QuizLogoActivity_.this.goBack();
          }

        });
      }
      if (answerLayout1!= null) {
        answerLayout1.setOnClickListener(new View.OnClickListener() {


          public void onClick(View view) {
            QuizLogoActivity_.this.onAnswer1Click();
          }

        });
      }
      if (answerLayout2!= null) {
        answerLayout2.setOnClickListener(new View.OnClickListener() {


          public void onClick(View view) {
            QuizLogoActivity_.this.onAnswer2Click();
          }

        });
      }
      if (answerLayout3!= null) {
        answerLayout3.setOnClickListener(new View.OnClickListener() {


          public void onClick(View view) {
            QuizLogoActivity_.this.onAnswer3Click();
          }

        });
      }
      if (answerLayout4!= null) {
        answerLayout4.setOnClickListener(new View.OnClickListener() {


          public void onClick(View view) {
            QuizLogoActivity_.this.onAnswer4Click();
          }

        });
      }
    }
    // Called after every view field is bound and every listener is attached, so setupViews can
    // rely on both.
    setupViews();
  }

  /**
   * Unchecked cast: a view of the wrong type throws ClassCastException only where the result is
   * assigned, as in the casts in onViewChanged.
   */
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  /**
   * Each factory returns a builder whose start methods launch this subclass rather than
   * QuizLogoActivity itself.
   */
  public static QuizLogoActivity_.IntentBuilder_ intent(Context context) {
    return new QuizLogoActivity_.IntentBuilder_(context);
  }

  public static QuizLogoActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new QuizLogoActivity_.IntentBuilder_(supportFragment);
  }

  public static QuizLogoActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new QuizLogoActivity_.IntentBuilder_(fragment);
  }

  /**
   * This and the following four wrappers return at once. The parent's body is queued on the main
   * thread with no delay, so code running on the background task in loadQuestions can call them
   * and still touch views.
   */
  void showError(final String errorMessage) {
    Runnable runnable = new Runnable() {


      public void run() {
        QuizLogoActivity_.super.showError(errorMessage);
      }


    };
    UiThreadExecutor.runTask("", runnable, 0L);
  }

  void onQuestionsLoaded(final GetQuestionsSoloResponse response) {
    Runnable runnable = new Runnable() {


      public void run() {
        // The response is captured as a final parameter, so the parent receives the same object
        // once the task runs.
        QuizLogoActivity_.super.onQuestionsLoaded(response);
      }


    };
    UiThreadExecutor.runTask("", runnable, 0L);
  }

  void showContent() {
    Runnable runnable = new Runnable() {


      public void run() {
        QuizLogoActivity_.super.showContent();
      }


    };
    UiThreadExecutor.runTask("", runnable, 0L);
  }

  <T > void checkAnswer(final View view, final String answer) {
    // The view and answer are captured, so the parent's check runs later on the main thread with
    // the caller's arguments.
    Runnable runnable = new Runnable() {


      public void run() {
        QuizLogoActivity_.super.checkAnswer(view, answer);
      }


    };
    UiThreadExecutor.runTask("", runnable, 0L);
  }

  <T > void showNextQuestion() {
    // The parent's body is queued like the other wrappers, so the next question is drawn on the
    // main thread.
    Runnable runnable = new Runnable() {


      public void run() {
        QuizLogoActivity_.super.showNextQuestion();
      }


    };
    UiThreadExecutor.runTask("", runnable, 0L);
  }

  /**
   * The parent's loading runs on a BackgroundExecutor task under the id "longtask.", the same id
   * used by the background methods in QuizLogoResultActivity.
   */
  void loadQuestions() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {


      public void execute() {
        try {
          QuizLogoActivity_.super.loadQuestions();
        } catch (Throwable e) {
          // Any Throwable from the parent body goes to the process's default uncaught exception
          // handler, so it is reported for the current thread rather than dropped inside the
          // executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }


    });
  }

  /**
   * Also records the fragment it was built from, so a result can come back to that fragment
   * instead of its activity.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<QuizLogoActivity_.IntentBuilder_>
  {

    /**
     * At most one of these is set, depending on which constructor ran. Both are null when the
     * builder was made from a Context.
     */
    private android.support.v4.app.Fragment fragmentSupport_;
    private Fragment fragment_;

    public IntentBuilder_(Context context) {
      super(context, QuizLogoActivity_.class);
    }

    /**
     * The fragment's activity becomes the context, so the fragment must be attached when the
     * builder is created.
     */
    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), QuizLogoActivity_.class);
      fragmentSupport_ = fragment;
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), QuizLogoActivity_.class);
      fragment_ = fragment;
    }

    /**
     * Picks the launcher in this order: support fragment, then framework fragment, then an
     * Activity context, then a plain startActivity. The support-fragment path does not pass
     * lastOptions, and the plain context path ignores requestCode, so no result comes back. A
     * builder made with intent(this) inside an activity takes the ActivityCompat branch.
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
      // Wraps the same context so the caller can chain calls after the launch.
      return new PostActivityStarter(context);
    }

  }

}
