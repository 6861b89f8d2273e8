/*
 * Runs the multi-step sign-up and profile-update screen: a first page collects email, password,
 * names and agreement to terms, a second page collects nickname, picture and favourite team, and a
 * final page shows the saved account. Email sign-ups start on the first page, while update and
 * social sign-ups skip straight to the second with email and picture prefilled from extras. Teams
 * are fetched and cached in the background at start, and the leagues dialog reports the chosen
 * team back through onCheck. Register runs validator2, then a storage, camera and phone-state
 * permission check, then a background signUp whose response fills the summary page.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.facebook.CallbackManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.jalnenix.sponsorlive.fanlive.Fanlive;
import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.AccountController;
import com.jalnenix.sponsorlive.fanlive.controller.TeamController;
import com.jalnenix.sponsorlive.fanlive.controller.request.SignUpFacebookRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.SignUpGoogleRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.SignUpRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.SignUpTwitterRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.UpdateRequest;
import com.jalnenix.sponsorlive.fanlive.controller.response.AccountResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetTeamsListResponse;
import com.jalnenix.sponsorlive.fanlive.otto.events.GamingUpdateEvent;
import com.jalnenix.sponsorlive.fanlive.otto.events.MainUpdateEvent;
import com.jalnenix.sponsorlive.fanlive.otto.events.UserLoggedInEvent;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Country;
import com.jalnenix.sponsorlive.fanlive.persistence.model.League;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Team;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.persistence.model.UserTeam;
import com.jalnenix.sponsorlive.fanlive.persistence.model.enumeration.RegisterType;
import com.jalnenix.sponsorlive.fanlive.util.Utils;
import com.jalnenix.sponsorlive.fanlive.view.adapter.TeamAdapter;
import com.jalnenix.sponsorlive.fanlive.view.dialog.LeaguesDialog_;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.greenrobot.eventbus.EventBus;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * Generated subclass injects the views, beans, extras and string resources below, so initViews
 * must not run before injection. The view flipper's page index is the wizard step; each forward
 * move is a showNext call.
 */
@EActivity(R.layout.activity_sign_up)
public class SignUpActivity extends BaseActivity implements TeamAdapter.TeamDialogListner {

    @ViewById(R.id.flipper)
    ViewFlipper flipper;

    @ViewById(R.id.code)
    EditText codeField;

    @ViewById(R.id.next)
    Button nextButton;

    @ViewById(R.id.register)
    Button registerButton;

    @ViewById(R.id.email)
    EditText emailField;

    @ViewById(R.id.email_provider)
    EditText emailProviderField;

    @ViewById(R.id.email_layout)
    TextInputLayout emailLayout;

    @ViewById(R.id.password)
    EditText passwordField;

    @ViewById(R.id.confirm_password)
    EditText confirmPasswordField;

    @ViewById(R.id.first_name)
    EditText firstNameField;

    @ViewById(R.id.last_name)
    EditText lastNameField;

    @ViewById(R.id.nickname)
    EditText nicknameField;

    @ViewById(R.id.picture)
    CircleImageView pictureCircleView;

    @ViewById(R.id.picture_square)
    ImageView pictureSquareView;

    @ViewById(R.id.team)
    EditText teamField;

    @App
    Fanlive app;

    @Bean
    AccountController accountController;

    @Bean
    TeamController teamController;

    @Bean
    LibraryDAO libraryDao;

    @Extra
    String extraEmail;

    @Extra
    String extraFirstName;

    @Extra
    String extraLastName;

    @Extra
    String extraPictureUrl;

    @Extra
    String extraSocialId;

    @Extra
    User sourceUser;

    @ViewById(R.id.user_nickname)
    TextView nicknameText;

    @ViewById(R.id.user_name)
    TextView nameText;

    @ViewById(R.id.user_email)
    TextView emailText;

    @ViewById(R.id.user_picture)
    CircleImageView pictureView;

    @ViewById(R.id.user_team)
    CircleImageView teamLogoView;

    @ViewById(R.id.checkBox)
    CheckBox agreeCheckBox;

    @ViewById(R.id.confirm)
    Button confirmButton;

    @Extra
    RegisterType registerType;

    @StringRes(R.string.signup_in)
    String signUpMessage;

    @StringRes(R.string.field_required)
    String fieldRequiredMessage;

    @StringRes(R.string.email_error_message)
    String emailErrorMessage;

    @StringRes(R.string.confirm_password_error_message)
    String confirmPasswordErrorMessage;

    @StringRes(R.string.picture_error_message)
    String pictureErrorMessage;

    @StringRes(R.string.team_error_message)
    String teamErrorMessage;

    @StringRes(R.string.invalid_email)
    String invalidEmailMessage;

    @StringRes(R.string.incorrect_password)
    String incorrectPasswordMessage;

    @StringRes(R.string.must_agree)
    String mustAgreeMessage;

    @StringRes(R.string.unexpected_error_try_again)
    String unexpectedErrorMessage;

    @StringRes(R.string.no_connection_sign_in)
    String noConnectionMessage;

    @StringRes(R.string.internal_error_sign_in)
    String internalErrorMessage;

    @StringRes(R.string.unexpected_error_try_again_with_code)
    String unexpectedErrorCodeMessage;

    Boolean enabled = true;
    /**
     * Set true only while a register click is waiting on the permission prompt, so
     * onRequestPermissionsResult knows whether to replay the register click or the picture click.
     */
    Boolean registerPending = false;
    /**
     * Guards validator2; it becomes true only through onCheck, which also sets selectedTeam, so
     * signUp can read selectedTeam.getTeam_id() once validation has passed.
     */
    Boolean teamSelected = false;


    /**
     * Written by validator1 and validator2 on the first failing check and shown by the click
     * handler that called them; it keeps its last message until the next failure overwrites it.
     */
    String errorMessage = "";
    /**
     * Filled only after a successful signUp and handed on in the logged-in event by
     * finishWithLogin.
     */
    private User user;

    Team selectedTeam;
    private UserTeam favTeam;
    private ProgressDialog progressDialog;
    private CallbackManager manager = CallbackManager.Factory.create();


    @Click(R.id.terms)
    void showTerms(){
        // Hands a fixed PDF address to whatever app handles ACTION_VIEW; the activity itself stays
        // on its current step.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://v2.sportsapp.example/files/CGU.pdf")));
    }

    /**
     * Runs on the UI thread because signUp calls it from its background thread. It saves the
     * returned user first and then the favourite team linked back to that user, so the team row
     * can refer to a stored user. It then posts sticky refresh events, fills the summary page and
     * advances the flipper to it.
     */
    @UiThread
    void onAccountLoaded(AccountResponse accountResponse) {
        this.user = accountResponse.getUser();
        this.user.save();
        this.favTeam = this.user.getFavorite_team();
        this.favTeam.setUser(this.user);
        this.favTeam.save();
        // Sticky posts are kept by the bus, so screens that register later still receive these
        // refresh requests.
        EventBus.getDefault().postSticky(new MainUpdateEvent());
        EventBus.getDefault().postSticky(new GamingUpdateEvent());
        this.progressDialog.dismiss();
        this.nicknameText.setText(this.user.getPseudo());
        this.nameText.setText(user.getFirst_name() + " " + this.user.getLast_name());
        this.emailText.setText(this.user.getEmail());
        // Any exception from building the picture request is swallowed so the summary still shows
        // without a photo.
        try{
            Picasso.with(this).load(this.user.getPhoto()).placeholder(R.drawable.ic_anonymou).error(R.drawable.ic_anonymou).into(this.pictureView);
        }catch (Exception e){

        }
        Picasso.with(this).load(this.user.getFavorite_team().getLogo()).placeholder(R.drawable.ic_anonymou).error(R.drawable.ic_anonymou).into(this.teamLogoView);
        this.flipper.showNext();

    }


    /**
     * Fetches every country with its leagues and teams and rewrites the local cache. A result of
     * "again" from handleResponse calls this method again with the same flag, "handler" means
     * success, and any other string is treated as a message for the user.
     */
    @Background(id = "longtask.")
    void loadTeams(Boolean showDialog) {
        GetTeamsListResponse getTeamsListResponse = this.teamController.getTeams();
        String result = handleResponse(getTeamsListResponse);
        switch (result) {
            case "again":
                loadTeams(showDialog);
                break;
            case "handler":
                // An empty country list leaves the existing cache untouched, so a bad fetch never
                // wipes the stored teams.
                if (!getTeamsListResponse.getCountries().isEmpty()) {
                    // Country rows are cleared before saving, so the cache holds only the latest
                    // server list and no duplicates.
                    libraryDao.clear(Country.class);
                    for (Country country : getTeamsListResponse.getCountries()) {
                        country.save();
                        for (League league : country.leagues) {
                            // Parent links are set before each save so every stored league points
                            // to its country and every team to its league; the nested loops save
                            // parents before children.
                            league.country = country;
                            league.save();
                            for (Team team : league.teams) {
                                team.league = league;
                                team.save();
                            }
                        }
                    }
                    // initViews passes false, so the first load is silent; only a caller passing
                    // true gets the leagues dialog once the cache is filled.
                    if (showDialog) {
                        showLeaguesDialog();
                    }
                }
                break;
            default:
                showError(result);
                break;
        }
    }

    /**
     * Also closes any progress dialog, because background failures in signUp reach this method
     * while the dialog is still showing.
     */
    @UiThread
    void showError(String message) {
        try {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
            // The register button only anchors the snackbar; any exception, such as a window
            // already closed, is ignored.
            Snackbar.make(this.registerButton, message, Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {

        }
    }

    /**
     * Runs once the injected views exist. It starts the silent team load and, depending on
     * registerType, jumps past the email and password page and prefills the picture and email.
     */
    @Override
    @AfterViews
    void initViews() {
        super.initViews();
        this.flipper.setInAnimation(this, R.anim.transition_in_left);
        loadTeams(false);
        EasyImage.configuration(this).setImagesFolderName("SportsApp");
        // An update starts from the stored user rather than the social extras; an empty or missing
        // email makes the email field visible so the user can type one.
        if (this.registerType == RegisterType.UPDATE) {
            this.flipper.showNext();
            try {
                Picasso.with(this).load(this.sourceUser.getPhoto()).placeholder(R.drawable.ic_anonymou).error(R.drawable.ic_anonymou).into(this.pictureCircleView);
            } catch (Exception e) {

            }
            try {
                Picasso.with(this).load(this.sourceUser.getPhoto()).placeholder(R.drawable.ic_anonymou).error(R.drawable.ic_anonymou).into(this.pictureSquareView);
            } catch (Exception e) {

            }
            if (this.sourceUser.getEmail() == null || this.sourceUser.getEmail().isEmpty()) {
                this.emailLayout.setVisibility(View.VISIBLE);
            } else {
                // The known email is copied into the hidden field so validator2 and the request
                // builders read it from the same place as a typed one.
                this.emailProviderField.setText(this.sourceUser.getEmail());
                this.emailLayout.setVisibility(View.GONE);
            }
        } else if (this.registerType != RegisterType.EMAIL) {
            this.flipper.showNext();
            try {
                Picasso.with(this).load(this.extraPictureUrl).placeholder(R.drawable.ic_anonymou).error(R.drawable.ic_anonymou).into(this.pictureCircleView);
            } catch (Exception e) {

            }
            try {
                Picasso.with(this).load(this.extraPictureUrl).placeholder(R.drawable.ic_anonymou).error(R.drawable.ic_anonymou).into(this.pictureSquareView);
            } catch (Exception e) {

            }
            if (this.extraEmail.isEmpty()) {
                this.emailLayout.setVisibility(View.VISIBLE);
            } else {
                this.emailProviderField.setText(this.extraEmail);
                this.emailLayout.setVisibility(View.GONE);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Click(R.id.picture)
    void pickImage() {
        // A picture tap clears any pending register, so a later permission grant reopens the
        // chooser instead of submitting.
        this.registerPending = false;
        if (isStoragePermissionGranted()) {
            EasyImage.openChooserWithGallery(this, "", 0);
        }
    }

    @Click(R.id.team)
    void showLeaguesDialog() {
        // signupMode(true) is passed to the leagues dialog; the chosen team reaches this activity
        // through onCheck.
        LeaguesDialog_.builder()
                .signupMode(true)
                .build()
                .show(getSupportFragmentManager(), "");
    }

    @Click(R.id.next)
    void validateFirstStep() {
        Utils.hideKeyboard(this);
        // Leaves the first page only when every first-page check passes; otherwise the first
        // failing check's message is shown.
        if (validator1()) {
            this.flipper.showNext();
        } else {
            showError(this.errorMessage);
        }
    }

    @Click(R.id.register)
    @RequiresApi(api = Build.VERSION_CODES.M)
    void validateSecondStep() {
        Utils.hideKeyboard(this);
        if (validator2()) {
            // The flag is raised before the permission check: if the prompt appears,
            // onRequestPermissionsResult replays the register click once permissions are granted,
            // and if permissions are already held it is cleared at once and signUp starts
            // directly.
            this.registerPending = true;
            if (isStoragePermissionGranted()) {
                this.registerPending = false;
                signUp();
            }
        } else {
            showError(this.errorMessage);
        }
    }

    @Click(R.id.confirm)
    void finishWithLogin() {
        // The user sent is the one saved in onAccountLoaded, so this button is only meaningful
        // after a successful sign-up.
        EventBus.getDefault().postSticky(new UserLoggedInEvent(this.user));
        finish();
    }

    /**
     * Runs off the UI thread and builds one request per registerType, each attaching the image
     * shown in the square picture view as a file. The response is sorted by handleResponse the
     * same way as in loadTeams: "again" resends, "handler" hands it to onAccountLoaded, and
     * anything else is shown as an error.
     */
    @Background(id = "sign_up_task")
    void signUp() {
        showProgress();
        AccountResponse accountResponse = null;
        // A registerType outside these five cases leaves accountResponse null for handleResponse
        // to classify.
        switch (this.registerType) {
            case EMAIL:
                String code = this.codeField.getText().toString();
                // Email sign-up is the only type that sends the password fields and the typed
                // first and last names; social types send the names received as extras.
                accountResponse = this.accountController.signUp(new SignUpRequest(this.emailField.getText().toString(), this.passwordField.getText().toString(), this.confirmPasswordField.getText().toString(), this.firstNameField.getText().toString(), this.lastNameField.getText().toString(), this.nicknameField.getText().toString(), this.selectedTeam.getTeam_id(), "android", Utils.getDeviceVersion(this), Utils.getAppVersion(this), FirebaseInstanceId.getInstance().getToken(),code, Utils.getImei(this)), Utils.fileFromImage(this.pictureSquareView));
                break;
            case UPDATE:
                // An update sends only email, nickname, team and picture, with no device, app or
                // push-token details.
                accountResponse = this.accountController.update(new UpdateRequest(this.emailProviderField.getText().toString(), this.nicknameField.getText().toString(), this.selectedTeam.getTeam_id()), Utils.fileFromImage(this.pictureSquareView));
                break;
            case FACEBOOK:
                accountResponse = this.accountController.signUpFacebook(new SignUpFacebookRequest(this.emailProviderField.getText().toString(), this.extraSocialId, this.extraFirstName, this.extraLastName, this.nicknameField.getText().toString(), this.selectedTeam.getTeam_id(), "android", Utils.getDeviceVersion(this), Utils.getAppVersion(this), FirebaseInstanceId.getInstance().getToken(),this.codeField.getText().toString(), Utils.getImei(this)), Utils.fileFromImage(this.pictureSquareView));
                break;
            case GOOGLE:
                accountResponse = this.accountController.signUpGoogle(new SignUpGoogleRequest(this.emailProviderField.getText().toString(), this.extraSocialId, this.extraFirstName, this.extraLastName, this.nicknameField.getText().toString(), this.selectedTeam.getTeam_id(), "android", Utils.getDeviceVersion(this), Utils.getAppVersion(this), FirebaseInstanceId.getInstance().getToken(),this.codeField.getText().toString(), Utils.getImei(this)), Utils.fileFromImage(this.pictureSquareView));
                break;
            case TWITTER:
                accountResponse = this.accountController.signUpTwitter(new SignUpTwitterRequest(this.emailProviderField.getText().toString(), this.extraSocialId, this.extraFirstName, this.extraLastName, this.nicknameField.getText().toString(), this.selectedTeam.getTeam_id(), "android", Utils.getDeviceVersion(this), Utils.getAppVersion(this), FirebaseInstanceId.getInstance().getToken(),this.codeField.getText().toString(), Utils.getImei(this)), Utils.fileFromImage(this.pictureSquareView));
                break;
        }
        String result = handleResponse(accountResponse);
        switch (result) {
            case "again":
                signUp();
                break;
            case "handler":
                onAccountLoaded(accountResponse);
                break;
            default:
                showError(result);
                break;
        }
    }

    /**
     * Dismisses any earlier dialog before creating a new one, so repeated or resent sign-ups never
     * stack dialogs. The dialog cannot be cancelled, leaving showError or onAccountLoaded to close
     * it.
     */
    @UiThread
    void showProgress() {
        try {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setMessage(this.signUpMessage);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        } catch (Exception e) {

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean isStoragePermissionGranted() {
        // Asks for all four permissions if any one is missing. Below Android M the condition is
        // false and the method returns true straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            // Request code 1 is not checked in onRequestPermissionsResult; the result alone
            // decides what to replay.
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_PHONE_STATE,
                    },
                    1);
        } else {
            return true;
        }
        // False means a prompt is now showing, and the caller must wait for
        // onRequestPermissionsResult instead of acting.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands any picker result to EasyImage, which calls back below only for its own requests.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                e.printStackTrace();
            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                // The image goes into both views because signUp builds its upload from the square
                // view, while the round view is the one the user sees and taps.
                Picasso.with(SignUpActivity.this).load(imageFile).placeholder(R.drawable.ic_anonymou).error(R.drawable.ic_anonymou).into(pictureCircleView);
                Picasso.with(SignUpActivity.this).load(imageFile).placeholder(R.drawable.ic_anonymou).error(R.drawable.ic_anonymou).into(pictureSquareView);
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                // A cancelled camera capture can still leave a photo file behind, so that file is
                // deleted; gallery cancellations have nothing to remove.
                if (source == EasyImage.ImageSource.CAMERA) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(SignUpActivity.this);
                    if (photoFile != null) photoFile.delete();
                }
            }
        });

    }


    @Override
    public void onBackPressed() {
        // Back always goes to the sign-in screen and closes this one, whatever page the flipper
        // shows.
        SignInActivity_.intent(this).start();
        finish();
    }

    @Override
    public void onCheck(Team team) {
        teamSelected = true;
        selectedTeam = team;
        teamField.setText(team.getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Resume the action that triggered the permission request
        if (allGranted(grantResults)) {
            // Replays the click that triggered the prompt so the user need not tap again; if any
            // permission was denied nothing is replayed.
            if (registerPending) {
                this.registerButton.performClick();
            } else {
                this.pictureCircleView.performClick();
            }
        }
    }

    public Boolean validator1() {
        Boolean valid = true;

        if (TextUtils.isEmpty(this.emailField.getText().toString())) {
            this.errorMessage = this.fieldRequiredMessage;
            valid = false;
        } else if (!this.emailField.getText().toString().matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {
            this.errorMessage = this.emailErrorMessage;
            valid = false;

        } else if (TextUtils.isEmpty(this.passwordField.getText().toString())) {
            this.errorMessage = this.fieldRequiredMessage;
            valid = false;
        } else if (this.passwordField.getText().toString().length() < 6) {
            this.errorMessage = this.incorrectPasswordMessage;
            valid = false;
        } else if (!this.confirmPasswordField.getText().toString().equals(this.passwordField.getText().toString())) {
            this.errorMessage = this.confirmPasswordErrorMessage;
            valid = false;
        } else if (TextUtils.isEmpty(this.firstNameField.getText().toString())) {
            this.errorMessage = this.fieldRequiredMessage;
            valid = false;
        } else if (TextUtils.isEmpty(this.lastNameField.getText().toString())) {
            this.errorMessage = this.fieldRequiredMessage;
            valid = false;
        } else if (!this.agreeCheckBox.isChecked()) {
            this.errorMessage = this.mustAgreeMessage;
            valid = false;
        }

        return valid;
    }

    /**
     * Checks the second page. The two email checks apply only to non-email types, because an email
     * sign-up already checked its address on the first page and does not use the provider field.
     */
    public Boolean validator2() {
        Boolean valid = true;

        if (TextUtils.isEmpty(this.emailProviderField.getText().toString()) && registerType != RegisterType.EMAIL) {
            this.errorMessage = this.fieldRequiredMessage;
            valid = false;
        } else if (!this.emailProviderField.getText().toString().matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$") && registerType != RegisterType.EMAIL) {
            this.errorMessage = this.emailErrorMessage;
            valid = false;

        } else if (TextUtils.isEmpty(this.nicknameField.getText().toString())) {
            this.errorMessage = this.fieldRequiredMessage;
            valid = false;
        } else if (!this.teamSelected) {
            this.errorMessage = this.teamErrorMessage;
            valid = false;
        }

        return valid;
    }


}
