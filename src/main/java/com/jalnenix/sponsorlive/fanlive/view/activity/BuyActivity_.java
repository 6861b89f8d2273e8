/*
 * Wires BuyActivity into its screen: it loads string resources and shared helper beans, binds the
 * layout's views to the superclass fields, and runs some of the superclass's methods on the main
 * thread or on a background executor. During onCreate, init_ fills the fields first, and then
 * setContentView sets off onViewChanged. That method looks up every view, attaches the click
 * handlers and finally calls setUpViews, so setup code always sees both resources and views.
 * Methods that touch views are posted to the main thread. Methods that load or claim data run as
 * background tasks under the id "longtask.".
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.AccountController_;
import com.jalnenix.sponsorlive.fanlive.controller.response.AccountResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO_;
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

public final class BuyActivity_
        extends BuyActivity
        implements HasViews, OnViewChangedListener {


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Returns a builder that starts this subclass, not BuyActivity itself, so the view binding and
     * thread switching in this class take effect.
     */
    public static BuyActivity_.IntentBuilder_ intent(Context context) {
        return new BuyActivity_.IntentBuilder_(context);
    }

    public static BuyActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new BuyActivity_.IntentBuilder_(fragment);
    }

    public static BuyActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new BuyActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one, so the registerOnViewChangedListener
        // call in init_ goes to it; the previous notifier is put back once super.onCreate returns,
        // so listeners created by other screens are not attached here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the strings and beans are already set if the superclass's
        // onCreate uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout notifies the listener registered in init_, which calls onViewChanged
        // and, through it, setUpViews; nothing in the views is bound before this line.
        setContentView(R.layout.activity_buy);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Every message string is read once here, so later error handling on background threads
        // never touches Resources.
        connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        tryAgainMessage = resources_.getString(R.string.error_try_again);
        unexpectedErrorMessage = resources_.getString(R.string.unexpected_error_try_again);
        unexpectedErrorWithCodeMessage = resources_.getString(R.string.unexpected_error_try_again_with_code);
        buySuccessMessage = resources_.getString(R.string.buy_successeful);
        buyTokensMessage = resources_.getString(R.string.buy_5_tokens);
        // Each helper comes from its getInstance_ factory with this activity as the Context.
        adWordsReporter = GoogleAdWordsReporter_.getInstance_(this);
        analyticsReporter = GoogleAnalyticsReporter_.getInstance_(this);
        accountController = AccountController_.getInstance_(this);
        libraryDAO = LibraryDAO_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies listeners, so replacing the layout later binds the
        // views again and runs setUpViews again.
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
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a view of the wrong type only fails with ClassCastException at
        // the assignment in onViewChanged.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the id is not in the current layout; only the three click
        // hookups below check for that.
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        tabLayout = (TabLayout) hasViews.internalFindViewById(R.id.tabs);
        viewPager = (ViewPager) hasViews.internalFindViewById(R.id.pager);
        pictureView = (CircleImageView) hasViews.internalFindViewById(R.id.picture);
        teamView = (CircleImageView) hasViews.internalFindViewById(R.id.team);
        nameView = (TextView) hasViews.internalFindViewById(R.id.name);
        diamsView = (TextView) hasViews.internalFindViewById(R.id.diams);
        tokensView = (TextView) hasViews.internalFindViewById(R.id.tokens);
        progressBar = (ProgressBar) hasViews.internalFindViewById(R.id.progress);
        profileLayout = (LinearLayout) hasViews.internalFindViewById(R.id.profile);
        tokenLayout = (LinearLayout) hasViews.internalFindViewById(R.id.token_layout);
        progressTokenLayout = (LinearLayout) hasViews.internalFindViewById(R.id.progress_token);
        buyLayout = (LinearLayout) hasViews.internalFindViewById(R.id.buy);
        invitationLayout = (LinearLayout) hasViews.internalFindViewById(R.id.invitation);
        // The send and back views are only needed for their listeners, so they are kept in locals
        // rather than fields.
        View view_send = hasViews.internalFindViewById(R.id.send);
        View view_back = hasViews.internalFindViewById(R.id.back);
        if (view_send != null) {
            view_send.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    openSponsorship();
                }

            });
        }
        if (view_back != null) {
            view_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    close();
                }

            });
        }
        if (buyLayout != null) {
            // Taps on the whole buy row, not on a single button, lead to onFreeTokensClick.
            buyLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onFreeTokensClick();
                }

            });
        }
        // Called last, so every field above is assigned, or null, before the superclass's setup
        // runs.
        setUpViews();
    }

    /**
     * Builds the launch Intent for this activity, remembering which kind of fragment started it so
     * a result is delivered back to that fragment.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<BuyActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, BuyActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), BuyActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BuyActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses where the result goes, in order: a support fragment, then a platform
            // fragment, then the context if it is an Activity. A plain Context can't receive
            // results, so there the activity starts normally and requestCode is dropped.
            if (fragmentSupport_!= null) {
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
            // Returned so the caller can chain a transition animation once the start has been
            // issued.
            return new PostActivityStarter(context);
        }

    }

    @Override
    void postUpdateEvents(final AccountResponse response) {
        // Posts the call to the main thread with no delay, so a background task can update views
        // through this method.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                BuyActivity_.super.postUpdateEvents(response);
            }

        }, 0);

    }

    @Override
    void showPurchaseError(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                BuyActivity_.super.showPurchaseError(message);
            }

        }, 0);

    }

    @Override
    void showUserInfo(final AccountResponse response) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                BuyActivity_.super.showUserInfo(response);
            }

        }, 0);

    }

    @Override
    void showError(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                BuyActivity_.super.showError(message);
            }

        }, 0);

    }

    @Override
    void loadUserDetails() {
        // Runs the superclass body off the main thread under the id "longtask.", so it can be
        // cancelled together with other tasks that use the same id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {

            @Override
            public void execute() {
                try {
                    BuyActivity_.super.loadUserDetails();
                } catch (Throwable e) {
                    // Passes the error to the thread's default uncaught handler, so a failure in
                    // the background call is reported like a crash instead of being lost inside
                    // the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });

    }

    @Override
    void claimFreeTokens() {
        // Same background handling as loadUserDetails; the superclass body never runs on the main
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {

            @Override
            public void execute() {
                try {
                    BuyActivity_.super.claimFreeTokens();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });

    }

    @Override
    void showPurchaseProgress() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // Runs on the main thread even when it is called from claimFreeTokens' background
                // task.
                BuyActivity_.super.showPurchaseProgress();
            }

        }, 0);

    }

}
