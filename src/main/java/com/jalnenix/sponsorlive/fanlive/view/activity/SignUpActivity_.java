/*
 * Subclass of SignUpActivity that supplies its string resources, controllers and reporters, reads
 * its launch extras, binds its views, and moves selected methods onto the right thread. onCreate
 * loads resources, beans and extras before the superclass onCreate runs. Setting the content view
 * then triggers onViewChanged, which looks up each widget, attaches click handlers and finally
 * calls initViews. signUp and loadTeams are re-run on a background executor, while
 * onAccountLoaded, showError and showProgress are posted to the UI thread, so the superclass can
 * call them from either side. IntentBuilder_ builds the launching intent using the same extra keys
 * that injectExtras_ reads.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jalnenix.sponsorlive.fanlive.Fanlive_;
import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.AccountController_;
import com.jalnenix.sponsorlive.fanlive.controller.TeamController_;
import com.jalnenix.sponsorlive.fanlive.controller.response.AccountResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO_;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.persistence.model.enumeration.RegisterType;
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

public final class SignUpActivity_
        extends SignUpActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Intent extra keys. Each one is written by the matching IntentBuilder_ method and read back
     * by injectExtras_, so changing a value on only one side breaks the hand-off.
     */
    public static final String EXTRA_EMAIL_EXTRA = "extraEmail";
    public static final String EXTRA_FIRST_NAME_EXTRA = "extraFirstName";
    public static final String EXTRA_LAST_NAME_EXTRA = "extraLastName";
    public static final String EXTRA_PICTURE_EXTRA = "extraPicture";
    public static final String EXTRA_TOKEN_EXTRA = "extraToken";
    public static final String EXTRA_USER_EXTRA = "extraUser";
    public static final String REGISTER_TYPE_EXTRA = "registerType";
    /**
     * Notifier owned by this activity. init_ registers the activity on it, and each setContentView
     * overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one, so the registration inside init_ lands
        // on it. The previous notifier is restored right after the superclass onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so strings, beans and extras are already set when the
        // superclass code runs. View fields are still null at that point.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, so widgets and click handlers are bound only
        // from here on.
        setContentView(R.layout.activity_sign_up);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The error and status messages are resolved once here from string resources. They are not
        // re-read later.
        connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        tryAgainMessage = resources_.getString(R.string.error_try_again);
        fieldRequiredMessage = resources_.getString(R.string.field_required);
        pictureErrorMessage = resources_.getString(R.string.picture_error_message);
        confirmPasswordErrorMessage = resources_.getString(R.string.confirm_password_error_message);
        teamErrorMessage = resources_.getString(R.string.team_error_message);
        mustAgreeMessage = resources_.getString(R.string.must_agree);
        incorrectPasswordMessage = resources_.getString(R.string.incorrect_password);
        internalErrorMessage = resources_.getString(R.string.internal_error_sign_in);
        invalidEmailMessage = resources_.getString(R.string.invalid_email);
        noConnectionMessage = resources_.getString(R.string.no_connection_sign_in);
        emailErrorMessage = resources_.getString(R.string.email_error_message);
        signUpMessage = resources_.getString(R.string.signup_in);
        unexpectedErrorMessage = resources_.getString(R.string.unexpected_error_try_again);
        unexpectedErrorCodeMessage = resources_.getString(R.string.unexpected_error_try_again_with_code);
        // The controllers, reporters and DAO are obtained with this activity as their context.
        app = Fanlive_.getInstance();
        adWordsReporter = GoogleAdWordsReporter_.getInstance_(this);
        analyticsReporter = GoogleAnalyticsReporter_.getInstance_(this);
        accountController = AccountController_.getInstance_(this);
        teamController = TeamController_.getInstance_(this);
        libraryDao = LibraryDAO_.getInstance_(this);
        // Extras are read last, after every bean is in place.
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // With no extras at all, every extra field keeps its current value. Each key is copied
        // only when present, so an absent key never clears a field.
        if (extras_!= null) {
            if (extras_.containsKey(REGISTER_TYPE_EXTRA)) {
                // Serializable extras are cast back to their types. A value of another type under
                // this key throws ClassCastException.
                registerType = ((RegisterType) extras_.getSerializable(REGISTER_TYPE_EXTRA));
            }
            if (extras_.containsKey(EXTRA_USER_EXTRA)) {
                // The user extra arrives in the field sourceUser.
                sourceUser = ((User) extras_.getSerializable(EXTRA_USER_EXTRA));
            }
            if (extras_.containsKey(EXTRA_EMAIL_EXTRA)) {
                extraEmail = extras_.getString(EXTRA_EMAIL_EXTRA);
            }
            if (extras_.containsKey(EXTRA_FIRST_NAME_EXTRA)) {
                extraFirstName = extras_.getString(EXTRA_FIRST_NAME_EXTRA);
            }
            if (extras_.containsKey(EXTRA_LAST_NAME_EXTRA)) {
                extraLastName = extras_.getString(EXTRA_LAST_NAME_EXTRA);
            }
            if (extras_.containsKey(EXTRA_PICTURE_EXTRA)) {
                // The picture extra is stored as extraPictureUrl.
                extraPictureUrl = extras_.getString(EXTRA_PICTURE_EXTRA);
            }
            if (extras_.containsKey(EXTRA_TOKEN_EXTRA)) {
                // The token extra is stored as extraSocialId.
                extraSocialId = extras_.getString(EXTRA_TOKEN_EXTRA);
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the layout is attached, so onViewChanged can find the new views. The two
        // overloads below do the same.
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
        // Re-reads extras from the new intent, which getIntent now returns, so a reused activity
        // picks up fresh values. Keys missing from the new intent keep their old values.
        injectExtras_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller assigns to. A mismatch shows up as
        // ClassCastException at the caller's assignment, and a missing id gives null.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null when the layout lacks that id. Fields are simply assigned, while
        // the click handlers below are attached only when their view exists.
        flipper = ((ViewFlipper) hasViews.internalFindViewById(R.id.flipper));
        emailField = ((EditText) hasViews.internalFindViewById(R.id.email));
        passwordField = ((EditText) hasViews.internalFindViewById(R.id.password));
        confirmPasswordField = ((EditText) hasViews.internalFindViewById(R.id.confirm_password));
        firstNameField = ((EditText) hasViews.internalFindViewById(R.id.first_name));
        lastNameField = ((EditText) hasViews.internalFindViewById(R.id.last_name));
        agreeCheckBox = ((CheckBox) hasViews.internalFindViewById(R.id.checkBox));
        emailProviderField = ((EditText) hasViews.internalFindViewById(R.id.email_provider));
        emailLayout = ((TextInputLayout) hasViews.internalFindViewById(R.id.email_layout));
        nicknameField = ((EditText) hasViews.internalFindViewById(R.id.nickname));
        codeField = ((EditText) hasViews.internalFindViewById(R.id.code));
        pictureCircleView = ((CircleImageView) hasViews.internalFindViewById(R.id.picture));
        pictureSquareView = ((ImageView) hasViews.internalFindViewById(R.id.picture_square));
        teamField = ((EditText) hasViews.internalFindViewById(R.id.team));
        nicknameText = ((TextView) hasViews.internalFindViewById(R.id.user_nickname));
        nameText = ((TextView) hasViews.internalFindViewById(R.id.user_name));
        emailText = ((TextView) hasViews.internalFindViewById(R.id.user_email));
        pictureView = ((CircleImageView) hasViews.internalFindViewById(R.id.user_picture));
        teamLogoView = ((CircleImageView) hasViews.internalFindViewById(R.id.user_team));
        confirmButton = ((Button) hasViews.internalFindViewById(R.id.confirm));
        nextButton = ((Button) hasViews.internalFindViewById(R.id.next));
        registerButton = ((Button) hasViews.internalFindViewById(R.id.register));
        {
            // The terms view is not kept in a field. It only gets a click handler that opens the
            // terms.
            View view = hasViews.internalFindViewById(R.id.condition);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        SignUpActivity_.this.showTerms();
                    }

                });
            }
        }
        if (pictureCircleView!= null) {
            // Tapping the circular picture starts the image picker.
            pictureCircleView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SignUpActivity_.this.pickImage();
                }

            });
        }
        if (teamField!= null) {
            // The team field opens the leagues dialog on click instead of being typed into.
            teamField.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SignUpActivity_.this.showLeaguesDialog();
                }

            });
        }
        if (nextButton!= null) {
            // The next and register buttons run two separate validation steps.
            nextButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SignUpActivity_.this.validateFirstStep();
                }

            });
        }
        if (registerButton!= null) {
            registerButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SignUpActivity_.this.validateSecondStep();
                }

            });
        }
        if (confirmButton!= null) {
            // The confirm button ends the screen via finishWithLogin.
            confirmButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SignUpActivity_.this.finishWithLogin();
                }

            });
        }
        // initViews runs last, so it sees every field and handler bound above.
        initViews();
    }

    @Override
    void onAccountLoaded(final AccountResponse response) {
        // Posts the superclass handler to the UI thread with zero delay, so background sign-up or
        // team loading can call it. showError and showProgress below follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SignUpActivity_.super.onAccountLoaded(response);
            }
        }
        , 0);
    }

    @Override
    void loadTeams(final Boolean showDialog) {
        // Runs the superclass loadTeams on the background executor, under the same task id that
        // SplashActivity_ uses. showDialog is passed through unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0, "") {

            @Override
            public void execute() {
                try {
                    SignUpActivity_.super.loadTeams(showDialog);
                } catch (Throwable e) {
                    // Any throwable goes to the default uncaught-exception handler. It then
                    // crashes the app as it would on a normal thread, instead of being lost inside
                    // the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void showError(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SignUpActivity_.super.showError(msg);
            }
        }
        , 0);
    }

    @Override
    void signUp() {
        // Returns at once while the superclass sign-up continues on a background thread under its
        // own task id. Errors are handled as in loadTeams.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("sign_up_task", 0, "") {

            @Override
            public void execute() {
                try {
                    SignUpActivity_.super.signUp();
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
                SignUpActivity_.super.showProgress();
            }
        }
        , 0);
    }

    /**
     * Entry points for launching this screen. Each returns a builder whose extra methods fill the
     * keys declared at the top.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<SignUpActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SignUpActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context, so the fragment must be attached when
            // the builder is created. The support-fragment constructor below has the same rule.
            super(fragment.getActivity(), SignUpActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SignUpActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starts from the most specific caller: first a support fragment, then a platform
            // fragment, then an Activity context. The result is delivered back to whichever one
            // started it.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context cannot receive a result, so the activity is simply
                        // started and requestCode goes unused.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned in every branch, wrapping the builder's context.
            return new PostActivityStarter(context);
        }

        public SignUpActivity_.IntentBuilder_ registerType(RegisterType registerType) {
            // Stored as a serializable extra and read back into registerType.
            return super.extra(REGISTER_TYPE_EXTRA, registerType);
        }

        public SignUpActivity_.IntentBuilder_ extraUser(User extraUser) {
            // Stored under the user key and read back as sourceUser.
            return super.extra(EXTRA_USER_EXTRA, extraUser);
        }

        public SignUpActivity_.IntentBuilder_ extraEmail(String extraEmail) {
            return super.extra(EXTRA_EMAIL_EXTRA, extraEmail);
        }

        public SignUpActivity_.IntentBuilder_ extraFirstName(String extraFirstName) {
            return super.extra(EXTRA_FIRST_NAME_EXTRA, extraFirstName);
        }

        public SignUpActivity_.IntentBuilder_ extraLastName(String extraLastName) {
            return super.extra(EXTRA_LAST_NAME_EXTRA, extraLastName);
        }

        public SignUpActivity_.IntentBuilder_ extraPicture(String extraPicture) {
            return super.extra(EXTRA_PICTURE_EXTRA, extraPicture);
        }

        public SignUpActivity_.IntentBuilder_ extraToken(String extraToken) {
            return super.extra(EXTRA_TOKEN_EXTRA, extraToken);
        }

    }

}
