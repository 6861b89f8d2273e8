/*
 * Carries out what SignInActivity's annotations declare. onCreate fills the string and bean fields
 * before the parent's onCreate. setContentView then triggers onViewChanged, which binds the views,
 * attaches click listeners to the handlers and calls initViews last. The @Background methods are
 * overridden to run the parent body on BackgroundExecutor, and the @UiThread ones to post it
 * through UiThreadExecutor. So any call from SignInActivity code, retries included, runs on the
 * intended thread. IntentBuilder_ starts this screen from a context, a framework fragment or a
 * support fragment.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.AccountController_;
import com.jalnenix.sponsorlive.fanlive.controller.response.AccountResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO_;
import com.jalnenix.sponsorlive.fanlive.persistence.model.enumeration.RegisterType;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAdWordsReporter_;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAnalyticsReporter_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-form subclass of SignInActivity: injects strings and beans, binds views and clicks,
 * moves the annotated methods to their threads, and provides the intent builder.
 */
public final class SignInActivity_
    extends SignInActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance; the setContentView overrides notify it, and it calls back
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one while init_ registers the listener, then
        // puts the previous one back after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fields are filled before the parent's onCreate, so base lifecycle code already sees
        // them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Although the previous notifier is back in place, the overrides below notify
        // onViewChangedNotifier_ directly, so binding still happens.
        setContentView(R.layout.activity_sign_in);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        // Registers with the notifier made current just before init_ ran, which is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The base class's message fields are filled here too, because they belong to this same
        // object.
        connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        tryAgainMessage = resources_.getString(R.string.error_try_again);
        fieldRequiredMessage = resources_.getString(R.string.field_required);
        emailErrorMessage = resources_.getString(R.string.email_error_message);
        signingInMessage = resources_.getString(R.string.signing_in);
        // Beans are obtained through getInstance_ with this activity as context.
        adWordsReporter = GoogleAdWordsReporter_.getInstance_(this);
        analyticsReporter = GoogleAnalyticsReporter_.getInstance_(this);
        accountController = AccountController_.getInstance_(this);
        libraryDao = LibraryDAO_.getInstance_(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looked up after the layout is inflated; an id missing from the layout leaves the field
        // null.
        emailField = ((EditText) hasViews.internalFindViewById(R.id.email));
        passwordField = ((EditText) hasViews.internalFindViewById(R.id.password));
        signInButton = ((Button) hasViews.internalFindViewById(R.id.sign_in));
        // These views have no fields; they are found only so listeners can be attached.
        View view_facebook = hasViews.internalFindViewById(R.id.facebook);
        View view_google = hasViews.internalFindViewById(R.id.google);
        View view_twitter = hasViews.internalFindViewById(R.id.twitter);
        View view_sign_up = hasViews.internalFindViewById(R.id.sign_up);
        View view_forgot_password = hasViews.internalFindViewById(R.id.forgot_password);
        View view_back = hasViews.internalFindViewById(R.id.back);
        // Each listener is attached only when its view exists, so a layout without one of these
        // buttons just has no handler for it.
        if (signInButton!= null) {
            signInButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SignInActivity_.this.onSignInClick();
                }

            }
            );
        }
        if (view_facebook!= null) {
            view_facebook.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SignInActivity_.this.onFacebookClick();
                }

            }
            );
        }
        if (view_google!= null) {
            view_google.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SignInActivity_.this.onGoogleClick();
                }

            }
            );
        }
        if (view_twitter!= null) {
            view_twitter.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SignInActivity_.this.onTwitterClick();
                }

            }
            );
        }
        if (view_sign_up!= null) {
            view_sign_up.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SignInActivity_.this.onSignUpClick();
                }

            }
            );
        }
        if (view_forgot_password!= null) {
            view_forgot_password.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SignInActivity_.this.onForgotPasswordClick();
                }

            }
            );
        }
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SignInActivity_.this.onBackClick();
                }

            }
            );
        }
        // Called after every view is bound. It is the @AfterViews method, so each content change
        // sets up the Facebook callback again.
        initViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each form of setContentView rebinds views and listeners through onViewChanged.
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
     * Static entry point, used the same way other screens use SignUpActivity_.intent.
     */
    public static SignInActivity_ .IntentBuilder_ intent(Context context) {
        return new SignInActivity_ .IntentBuilder_(context);
    }

    public static SignInActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new SignInActivity_ .IntentBuilder_(fragment);
    }

    public static SignInActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SignInActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    void signIn(final String email, final String password) {
        // Runs the parent's body as a background task with the id "longtask." and no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0, "") {


            @Override
            public void execute() {
                try {
                    // showProgress, showError and onSignedIn called from the parent body resolve
                    // to this class's overrides, so their UI work is posted to the main thread.
                    SignInActivity_.super.signIn(email, password);
                } catch (Throwable e) {
                    // Passes any failure to the thread's default handler, the same one an uncaught
                    // exception on that thread would reach.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void signInSocial(final RegisterType type, final String id, final String email, final String firstName, final String lastName, final String picture) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0, "") {


            @Override
            public void execute() {
                try {
                    // A retry made inside the parent body calls this override again and queues
                    // another task.
                    SignInActivity_.super.signInSocial(type, id, email, firstName, lastName, picture);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void openSocialSignUp(final RegisterType type, final String id, final String email, final String firstName, final String lastName, final String picture) {
        // Posted to the main thread with no delay, so the screen change runs there even when
        // called from a background task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SignInActivity_.super.openSocialSignUp(type, id, email, firstName, lastName, picture);
            }

        }
        , 0);
    }

    @Override
    void onSignedIn(final AccountResponse response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The response is captured as a final value and used once the post runs.
                SignInActivity_.super.onSignedIn(response);
            }

        }
        , 0);
    }

    @Override
    void showProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // signIn calls this from a background thread; posting means the dialog is created
                // on the main thread.
                SignInActivity_.super.showProgress();
            }

        }
        , 0);
    }

    @Override
    void showError(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // Posted even when the caller is already on the main thread, as with the Facebook
                // callbacks.
                SignInActivity_.super.showError(message);
            }

        }
        , 0);
    }

    @SuppressWarnings("unchecked")
    @Override
    public< T extends View >T internalFindViewById(int id) {
        // The unchecked cast returns whatever type the caller assigns to; a mismatched view type
        // fails with ClassCastException at that assignment.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SignInActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, depending on which constructor built the
         * builder.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, SignInActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the intent's context.
            super(fragment.getActivity(), SignInActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SignInActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * A support fragment is preferred, then a framework fragment, so the result goes to that
         * fragment's onActivityResult.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // Only an Activity can receive a result; any other context starts the screen
                    // plainly and the request code goes unused.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can act after the start using the same context.
            return new PostActivityStarter(context);
        }

    }

}
