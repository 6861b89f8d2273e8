/*
 * Subclass that carries out BadgeActivity's annotations at run time. Before the base onCreate, it
 * loads the string, color and bean fields and the intent extras. When the content view is set, it
 * binds the views and the back click, then calls setUpViews. Background methods are overridden to
 * submit the superclass body to BackgroundExecutor, and UI methods to post it through
 * UiThreadExecutor. The nested IntentBuilder_ builds the launch intent and stores extras under the
 * same keys that injectExtras_ reads back.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.AccountController_;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO_;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Badge;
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

 public final class BadgeActivity_ extends BadgeActivity
    implements HasViews, OnViewChangedListener
 {

   /**
    * These key names must match both the ones IntentBuilder_ writes and the ones injectExtras_
    * reads.
    */
   public final static String USER_ID_EXTRA = "userId";

   public final static String USER_NAME_EXTRA = "userName";

   /**
    * Collects the listeners registered during init_ and notifies them each time a content view is
    * set.
    */
   private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

   /**
    * Order matters. The notifier is swapped in so that init_ registers this activity with
    * onViewChangedNotifier_, and the previous notifier is restored after super.onCreate. Only then
    * does setContentView fire onViewChanged, which binds the views and runs setUpViews.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
     OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
     init_(savedInstanceState);
     super.onCreate(savedInstanceState);
     OnViewChangedNotifier.replaceNotifier(previousNotifier);
     setContentView(R.layout.activity_badge);
   }

   /**
    * Runs before super.onCreate, so the resource strings, the color, the controller and DAO
    * instances and the extras are in place before base-class setup or view binding uses them. The
    * first two strings and both reporters are inherited fields.
    */
   private void init_(Bundle savedInstanceState) {
     Resources resources_ = this.getResources();
     OnViewChangedNotifier.registerOnViewChangedListener(this);
     this.connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
     this.tryAgainMessage = resources_.getString(R.string.error_try_again);
     this.unexpectedErrorMessage = resources_.getString(R.string.unexpected_error_try_again);
     this.unexpectedErrorWithCodeMessage = resources_.getString(R.string.unexpected_error_try_again_with_code);
     this.blueColor = ContextCompat.getColor(this, R.color.blue1);
     this.adWordsReporter = GoogleAdWordsReporter_.getInstance_(this);
     this.analyticsReporter = GoogleAnalyticsReporter_.getInstance_(this);
     this.accountController = AccountController_.getInstance_(this);
     this.libraryDAO = LibraryDAO_.getInstance_(this);
     injectExtras_();
   }

   /**
    * Each extra overwrites its field only when its key is present; otherwise the empty-string
    * default from BadgeActivity stays. For example, an intent built with only userId("42") leaves
    * userName empty, and no bundle at all leaves both defaults.
    */
   private void injectExtras_() {
     Bundle extras_ = getIntent().getExtras();
     if (extras_!= null) {
       if (extras_.containsKey(USER_ID_EXTRA)) {
         this.userId = extras_.getString(USER_ID_EXTRA);
       }
       if (extras_.containsKey(USER_NAME_EXTRA)) {
         this.userName = extras_.getString(USER_NAME_EXTRA);
       }
     }
   }

   /**
    * Every setContentView overload notifies listeners, so onViewChanged rebinds the views and
    * reruns setUpViews each time the content view is replaced.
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
    * Re-reads the extras so userId and userName follow the new intent; no badges are fetched here.
    */
   @Override
   public void setIntent(Intent newIntent) {
     super.setIntent(newIntent);
     injectExtras_();
   }

   public static BadgeActivity_.IntentBuilder_ intent(Fragment fragment) {
     return new BadgeActivity_.IntentBuilder_(fragment);
   }

   public static BadgeActivity_.IntentBuilder_ intent(Context context) {
     return new BadgeActivity_.IntentBuilder_(context);
   }

   public static BadgeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
     return new BadgeActivity_.IntentBuilder_(supportFragment);
   }

   /**
    * Submits the superclass body as a task with no delay. Any Throwable it raises goes to the
    * default uncaught-exception handler instead of being lost inside the executor.
    */
   @Override
   void loadBadges(final String id) {
     BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0, "") {
       @Override
       public void execute() {
         try {
           BadgeActivity_.super.loadBadges(id);
         } catch (Throwable e) {
           Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
         }
       }
     }
    );
   }

   /**
    * Posts the superclass body to the main thread with no delay, so the adapter and views are
    * touched there whichever thread calls it.
    */
   @Override
   <T >void showBadges(final List<Badge>badges) {
     UiThreadExecutor.runTask("", new Runnable() {
       @Override
       public void run() {
         BadgeActivity_.super.showBadges(badges);
       }
     }
    , 0);
   }

   @Override
   void showError(final String message) {
     UiThreadExecutor.runTask("", new Runnable() {
       @Override
       public void run() {
         BadgeActivity_.super.showError(message);
       }
     }
    , 0);
   }

   /**
    * Dispatched the same way as loadBadges: a queued task, with any Throwable forwarded to the
    * default handler.
    */
   @Override
   void reloadBadges() {
     BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0, "") {
       @Override
       public void execute() {
         try {
           BadgeActivity_.super.reloadBadges();
         } catch (Throwable e) {
           Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
         }
       }
     }
    );
   }

   /**
    * Posted like showBadges so background callers never change the progress bar directly.
    */
   @Override
   void hideProgress() {
     UiThreadExecutor.runTask("", new Runnable() {
       @Override
       public void run() {
         BadgeActivity_.super.hideProgress();
       }
     }
    , 0);
   }

   /**
    * The cast is unchecked, so a wrong view type only fails at the caller's cast, as in
    * onViewChanged.
    */
   @SuppressWarnings("unchecked")
   @Override
   public < T extends View >T internalFindViewById(int id) {
     return ((T) findViewById(id));
   }

   /**
    * Binds the four view fields and wires the back button to close when the layout contains it. It
    * then calls setUpViews, which therefore always sees bound views.
    */
   @Override
   public void onViewChanged(HasViews hasViews) {
     toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
     recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.list));
     progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progress));
     nameView = ((TextView) hasViews.internalFindViewById(R.id.name));
     {
       View view = hasViews.internalFindViewById(R.id.back);
       if (view!= null) {
         view.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
             close();
           }
         }
        );
       }
     }
     setUpViews();
   }

   /**
    * Builds an intent for BadgeActivity_ from a context or from either kind of fragment. It keeps
    * the fragment so that a result is delivered back to it.
    */
   public static class IntentBuilder_
      extends ActivityIntentBuilder<BadgeActivity_.IntentBuilder_>
   {

     private Fragment fragment_;

     private android.support.v4.app.Fragment fragmentSupport_;

     public IntentBuilder_(Context context) {
       super(context, BadgeActivity_.class);
     }

     public IntentBuilder_(Fragment fragment) {
       super(fragment.getActivity(), BadgeActivity_.class);
       fragment_ = fragment;
     }

     public IntentBuilder_(android.support.v4.app.Fragment fragment) {
       super(fragment.getActivity(), BadgeActivity_.class);
       fragmentSupport_ = fragment;
     }

     /**
      * Picks the starter in this order: support fragment, framework fragment, Activity context. A
      * plain Context cannot receive results, so it falls back to startActivity and the request
      * code is dropped.
      */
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

     /**
      * Stores the value under USER_ID_EXTRA, which injectExtras_ reads back into userId; userName
      * works the same way.
      */
     public BadgeActivity_.IntentBuilder_ userId(String userId) {
       return super.extra(USER_ID_EXTRA, userId);
     }

     public BadgeActivity_.IntentBuilder_ userName(String userName) {
       return super.extra(USER_NAME_EXTRA, userName);
     }

   }

 }
