/*
 * Subclass of QuizLogoIntroActivity that loads two message strings and the reporting singletons,
 * binds the toolbar and wires the back and play buttons. onCreate installs this instance's
 * notifier, lets init_ register the activity and fill those fields, runs the parent onCreate, puts
 * the old notifier back, and then sets the layout. Setting the layout fires onViewChanged, which
 * binds the toolbar, attaches listeners that call onBackClick and onPlayClick, and calls
 * setupToolbar last. IntentBuilder_ starts the activity from a context, a support fragment or a
 * framework fragment.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAdWordsReporter_;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAnalyticsReporter_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuizLogoIntroActivity_
  extends QuizLogoIntroActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Its listeners are told of every content view change made through the setContentView overloads
   * below.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  /**
   * Runs while this instance's notifier is installed, so registerOnViewChangedListener adds the
   * activity to it. The fields are set before super.onCreate so the parent can use them.
   */
  private void init_(Bundle savedInstanceState) {
    Resources resources_ = this.getResources();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
    tryAgainMessage = resources_.getString(R.string.error_try_again);
    adWordsReporter = GoogleAdWordsReporter_.getInstance_(this);
    analyticsReporter = GoogleAnalyticsReporter_.getInstance_(this);
  }

  /**
   * Each overload sets the layout and then notifies, which re-runs onViewChanged and so re-binds
   * views and listeners.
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
    // The old notifier is put back before the layout is set. Notification still reaches this
    // activity because the overloads call its own notifier directly.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_quiz_logo_intro);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    // Back and play are kept only as locals because the class has no fields for them. A missing id
    // leaves the local null, and that button gets no listener.
    View view_back = hasViews.internalFindViewById(R.id.back);
    View view_play = hasViews.internalFindViewById(R.id.play);
    if (view_back!= null) {
      view_back.setOnClickListener(new View.OnClickListener() {


        public void onClick(View view) {
          QuizLogoIntroActivity_.this.onBackClick();
        }

      });
    }
    if (view_play!= null) {
      view_play.setOnClickListener(new View.OnClickListener() {


        public void onClick(View view) {
          QuizLogoIntroActivity_.this.onPlayClick();
        }

      });
    }
    // Runs after the toolbar is bound, so setSupportActionBar receives the looked-up view, which
    // is null if the layout has no toolbar id.
    setupToolbar();
  }

  /**
   * Unchecked cast: a mismatched view type fails only where the result is assigned.
   */
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  public static QuizLogoIntroActivity_.IntentBuilder_ intent(Context context) {
    return new QuizLogoIntroActivity_.IntentBuilder_(context);
  }

  public static QuizLogoIntroActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new QuizLogoIntroActivity_.IntentBuilder_(supportFragment);
  }

  public static QuizLogoIntroActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new QuizLogoIntroActivity_.IntentBuilder_(fragment);
  }

  /**
   * Records the launching fragment, if any, so results can be delivered to it.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<QuizLogoIntroActivity_.IntentBuilder_>
  {

    private android.support.v4.app.Fragment fragmentSupport_;
    private Fragment fragment_;

    public IntentBuilder_(Context context) {
      super(context, QuizLogoIntroActivity_.class);
    }

    /**
     * Uses the fragment's activity as the context, so the fragment must be attached.
     */
    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), QuizLogoIntroActivity_.class);
      fragmentSupport_ = fragment;
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), QuizLogoIntroActivity_.class);
      fragment_ = fragment;
    }

    /**
     * Launch order is support fragment, then framework fragment, then an Activity context, then
     * plain startActivity. The support-fragment call drops lastOptions, and a non-Activity context
     * ignores requestCode.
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
      return new PostActivityStarter(context);
    }

  }

}
