/*
 * Wires ForgottenPasswordActivity with AndroidAnnotations. During onCreate it loads the message
 * strings and the app, reporter, controller and DAO instances. It then sets the forget layout,
 * which triggers onViewChanged to bind the flipper, the text fields and the three buttons and call
 * afterViews. Each button forwards to a superclass click handler. The three InBackground overrides
 * run their superclass bodies on worker threads. The overridden showNextStep, onPasswordReset and
 * showError queue theirs onto the main thread, so worker code can report back to the views. No
 * intent extras are read, so IntentBuilder_ adds none.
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
import android.widget.ViewFlipper;

import com.jalnenix.sponsorlive.fanlive.Fanlive_;
import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.AccountController_;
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

/**
 * HasViews lets the notifier look up views through internalFindViewById, and OnViewChangedListener
 * lets it tell this activity once its layout is set.
 */
public final class ForgottenPasswordActivity_
    extends ForgottenPasswordActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This notifier belongs to this activity alone and is fired by each setContentView override.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current while init_ runs, so
        // registerOnViewChangedListener attaches this activity to it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the messages and instances exist when the
        // superclass onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the notifier that was current before, so registrations made elsewhere are not
        // mixed with this one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after super.onCreate. It fires onViewChanged, which binds the views and then calls
        // afterViews.
        setContentView(R.layout.activity_forget);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The strings are resolved from the current resources on each onCreate, so a recreated
        // activity loads them again.
        connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        tryAgainMessage = resources_.getString(R.string.error_try_again);
        fieldRequired = resources_.getString(R.string.field_required);
        emailErrorMessage = resources_.getString(R.string.email_error_message);
        confirmPasswordErrorMessage = resources_.getString(R.string.confirm_password_error_message);
        incorrectPassword = resources_.getString(R.string.incorrect_password);
        internalErrorSignIn = resources_.getString(R.string.internal_error_sign_in);
        invalidEmail = resources_.getString(R.string.invalid_email);
        noConnectionSignIn = resources_.getString(R.string.no_connection_sign_in);
        unexpectedErrorTryAgain = resources_.getString(R.string.unexpected_error_try_again);
        unexpectedErrorTryAgainWithCode = resources_.getString(R.string.unexpected_error_try_again_with_code);
        // The application instance comes from Fanlive_.getInstance(), which takes no context,
        // unlike the getInstance_ lookups below.
        app = Fanlive_.getInstance();
        adWordsReporter = GoogleAdWordsReporter_.getInstance_(this);
        analyticsReporter = GoogleAnalyticsReporter_.getInstance_(this);
        accountController = AccountController_.getInstance_(this);
        libraryDAO = LibraryDAO_.getInstance_(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout has no such id. A view of a different class fails
        // the cast.
        flipper = ((ViewFlipper) hasViews.internalFindViewById(R.id.flipper));
        email = ((EditText) hasViews.internalFindViewById(R.id.email));
        send = ((Button) hasViews.internalFindViewById(R.id.send));
        code = ((EditText) hasViews.internalFindViewById(R.id.code));
        confirm = ((Button) hasViews.internalFindViewById(R.id.confirm));
        password = ((EditText) hasViews.internalFindViewById(R.id.password));
        confirmPassword = ((EditText) hasViews.internalFindViewById(R.id.confirm_password));
        reset = ((Button) hasViews.internalFindViewById(R.id.reset));
        // A click listener is attached only when its button exists in the layout.
        if (send!= null) {
            send.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ForgottenPasswordActivity_.this.onSendClick();
                }

            }
            );
        }
        if (confirm!= null) {
            confirm.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ForgottenPasswordActivity_.this.onConfirmClick();
                }

            }
            );
        }
        if (reset!= null) {
            reset.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ForgottenPasswordActivity_.this.onResetClick();
                }

            }
            );
        }
        // afterViews runs last, once every field and listener is set.
        afterViews();
    }

    /**
     * All three setContentView variants notify after the superclass installs the content, so the
     * fields always refer to the current hierarchy.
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
     * The context, platform-fragment and support-fragment forms decide who starts the activity and
     * where a result can return.
     */
    public static ForgottenPasswordActivity_ .IntentBuilder_ intent(Context context) {
        return new ForgottenPasswordActivity_ .IntentBuilder_(context);
    }

    public static ForgottenPasswordActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ForgottenPasswordActivity_ .IntentBuilder_(fragment);
    }

    public static ForgottenPasswordActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ForgottenPasswordActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    void confirmCodeInBackground() {
        // The task has zero delay, and each call submits a new task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0, "") {


            @Override
            public void execute() {
                try {
                    // The superclass body runs on a worker thread. It should report back through
                    // the main-thread methods below rather than touch views.
                    ForgottenPasswordActivity_.super.confirmCodeInBackground();
                } catch (Throwable e) {
                    // Any Throwable is passed to the default uncaught-exception handler with the
                    // worker thread, instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void resetPasswordInBackground() {
        // The reset request runs on a worker thread, and failures are handled as in
        // confirmCodeInBackground.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0, "") {


            @Override
            public void execute() {
                try {
                    ForgottenPasswordActivity_.super.resetPasswordInBackground();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void showNextStep() {
        // The body is posted to the main thread with zero delay. It runs after the current message
        // even when the call already comes from the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ForgottenPasswordActivity_.super.showNextStep();
            }

        }
        , 0);
    }

    @Override
    void sendCodeInBackground() {
        // Sending the code runs on a worker thread, and failures go to the default
        // uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0, "") {


            @Override
            public void execute() {
                try {
                    ForgottenPasswordActivity_.super.sendCodeInBackground();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void onPasswordReset() {
        // The superclass reaction to a completed reset runs on the main thread, so background code
        // can call this directly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ForgottenPasswordActivity_.super.onPasswordReset();
            }

        }
        , 0);
    }

    @Override
    void showError(final String message) {
        // The message is captured and shown later on the main thread, not when showError returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ForgottenPasswordActivity_.super.showError(message);
            }

        }
        , 0);
    }

    @SuppressWarnings("unchecked")
    @Override
    public< T extends View >T internalFindViewById(int id) {
        // This cast is unchecked, so a type mismatch shows up as a ClassCastException where the
        // result is assigned.
        return ((T) findViewById(id));
    }

    /**
     * Builds a launch intent and records its source. The constructor used sets at most one of the
     * two fragment fields.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ForgottenPasswordActivity_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ForgottenPasswordActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity is the intent context, and the fragment is kept so a
            // result can return to it.
            super(fragment.getActivity(), ForgottenPasswordActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ForgottenPasswordActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the launcher in this order: support fragment, then platform fragment, then an
         * Activity context, then any other context.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // No options bundle is passed here, so lastOptions is not applied on this path.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context starts the activity without requestCode, so no
                        // result is delivered.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context the intent was built with.
            return new PostActivityStarter(context);
        }

    }

}
