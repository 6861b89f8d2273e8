/*
 * Puts ProfileActivity's annotations into effect. On creation it reads the string resources,
 * obtains the controller, DAO and reporter instances, and copies the intent extras into fields.
 * setContentView then fires onViewChanged, which binds the views, attaches the click handlers and
 * calls setup. The @UiThread and @Background methods are overridden to hand the parent's body to
 * the main-thread or background executor. IntentBuilder_ builds the intent that opens this screen
 * and stores the extras under the same keys that injectExtras_ reads.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.AccountController_;
import com.jalnenix.sponsorlive.fanlive.controller.response.AccountResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO_;
import com.jalnenix.sponsorlive.fanlive.persistence.model.UserRank;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAdWordsReporter_;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAnalyticsReporter_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileActivity_
    extends ProfileActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys: the builder's setters write under these keys and injectExtras_ reads them back,
     * so both sides must use the same names.
     */
    public final static String USER_ID_EXTRA = "userId";
    public final static String USER_NAME_EXTRA = "userName";
    public final static String USER_RANK_EXTRA = "userRank";
    /**
     * Notifier owned by this instance; the listeners registered on it are told when the content
     * view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        // Registers this activity with whichever notifier is current, which onCreate has just made
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // connectionErrorMessage, tryAgainMessage and the two reporters are inherited fields; all
        // of them are filled here, before super.onCreate runs.
        connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        tryAgainMessage = resources_.getString(R.string.error_try_again);
        unexpectedErrorMessage = resources_.getString(R.string.unexpected_error_try_again);
        adWordsReporter = GoogleAdWordsReporter_.getInstance_(this);
        analyticsReporter = GoogleAnalyticsReporter_.getInstance_(this);
        accountController = AccountController_.getInstance_(this);
        libraryDao = LibraryDAO_.getInstance_(this);
        // Extras are read last in init_. A missing key leaves its field null, and no bundle at all
        // leaves all three fields null.
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // The containsKey guards keep a field's earlier value when its key is absent, which
            // matters when setIntent calls this again.
            if (extras_.containsKey(USER_RANK_EXTRA)) {
                // UserRank travels as a Serializable and is cast back here.
                this.userRank = ((UserRank)extras_.getSerializable(USER_RANK_EXTRA));
            }
            if (extras_.containsKey(USER_ID_EXTRA)) {
                this.userId = extras_.getString(USER_ID_EXTRA);
            }
            if (extras_.containsKey(USER_NAME_EXTRA)) {
                this.userName = extras_.getString(USER_NAME_EXTRA);
            }
        }
    }

    /**
     * Entry points for starting this screen from a platform fragment, a Context or a support
     * fragment; each returns a builder that collects the extras.
     */
    public static ProfileActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ProfileActivity_ .IntentBuilder_(fragment);
    }

    public static ProfileActivity_ .IntentBuilder_ intent(Context context) {
        return new ProfileActivity_ .IntentBuilder_(context);
    }

    public static ProfileActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ProfileActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    <T> void showUserInfo(final AccountResponse response) {
        // Posts the parent's body to the main thread with no delay, so loadUserDetails can call it
        // from its background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileActivity_.super.showUserInfo(response);
            }


        }
        , 0);
    }

    @Override
    void showError(final String error) {
        // Same main-thread hand-off as showUserInfo, here for the error snackbar.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileActivity_.super.showError(error);
            }


        }
        , 0);
    }

    @Override
    void loadUserDetails() {
        // Queues the parent's body as a background task with id "longtask.", delay 0 and an empty
        // serial; the call itself returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0, "") {


            @Override
            public void execute() {
                // Any Throwable from the request goes to the default uncaught-exception handler,
                // as a crash on this thread would, instead of ending silently inside the executor.
                try {
                    ProfileActivity_.super.loadUserDetails();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }


        });
    }

    @Override
    void showStoredUser() {
        // setup calls this from the main thread, so the body is queued and runs after setup
        // returns, by which time editButton's visibility is already set.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileActivity_.super.showStoredUser();
            }


        }
        , 0);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's expected type decides T, so a wrong type fails only where
        // the result is used.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance notifier is current only around init_ and super.onCreate, so the listener
        // registration lands on it; the previous notifier is restored before setContentView.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Setting the layout fires onViewChanged through the overridden setContentView, which
        // binds the views and then runs setup.
        setContentView(R.layout.activity_profile);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout binds its field to null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        avatar = ((ImageView) hasViews.internalFindViewById(R.id.image));
        teamLogo = ((ImageView) hasViews.internalFindViewById(R.id.team));
        nameView = ((TextView) hasViews.internalFindViewById(R.id.name));
        emailView = ((TextView) hasViews.internalFindViewById(R.id.email));
        globalRankView = ((TextView) hasViews.internalFindViewById(R.id.general));
        monthlyRankView = ((TextView) hasViews.internalFindViewById(R.id.mounthly));
        editButton = ((ImageView) hasViews.internalFindViewById(R.id.edit));
        View view_back = hasViews.internalFindViewById(R.id.back);
        View view_badges = hasViews.internalFindViewById(R.id.badges);
        // Each click handler is attached only when its view exists in the layout.
        if (editButton!= null) {
            editButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProfileActivity_.this.openEditProfile();
                }


            }
            );
        }
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProfileActivity_.this.onBackClick();
                }


            }
            );
        }
        if (view_badges!= null) {
            view_badges.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ProfileActivity_.this.openBadges();
                }


            }
            );
        }
        // setup runs last, after every view field is bound, because it uses toolbar and
        // editButton.
        setup();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each of the three setContentView overloads notifies after the base call, so the views
        // exist when they are looked up.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras from the new intent; keys the new intent lacks keep their old
        // values.
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Builder for the launching intent. The fragment constructors use the fragment's activity as
     * the context and keep the fragment, so the result returns to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ProfileActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ProfileActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(Context context) {
            super(context, ProfileActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ProfileActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Dispatch order: support fragment, then platform fragment, then an Activity context.
            // A plain Context can only start the activity, so requestCode goes unused on that
            // path.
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
         * Each setter returns the builder for chaining, e.g.
         * intent(context).userId(id).userName(name).start().
         */
        public ProfileActivity_.IntentBuilder_ userId(String userId) {
            return super.extra(USER_ID_EXTRA, userId);
        }

        public ProfileActivity_.IntentBuilder_ userName(String userName) {
            return super.extra(USER_NAME_EXTRA, userName);
        }

        public ProfileActivity_.IntentBuilder_ userRank(UserRank userRank) {
            return super.extra(USER_RANK_EXTRA, userRank);
        }

    }

}
