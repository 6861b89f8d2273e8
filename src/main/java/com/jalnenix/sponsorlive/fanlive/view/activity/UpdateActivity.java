/*
 * Lets the signed-in user edit their first name, last name and photo, and upload them. initViews
 * loads the stored user into the form and closes the screen if there is none. Photo picking goes
 * through EasyImage and onActivityResult, which mark the picture as changed and show it in both
 * image views. saveProfile validates the input, compares it with the stored values, asks for
 * confirmation and then runs updateProfileInBackground, whose response updates and saves the local
 * user and posts a sticky event. Both picking and saving first need storage and camera
 * permissions; when a request is shown, savePending records which action to repeat in
 * onRequestPermissionsResult.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalnenix.sponsorlive.fanlive.Fanlive;
import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.AccountController;
import com.jalnenix.sponsorlive.fanlive.controller.TeamController;
import com.jalnenix.sponsorlive.fanlive.controller.request.EditRequest;
import com.jalnenix.sponsorlive.fanlive.controller.response.AccountResponse;
import com.jalnenix.sponsorlive.fanlive.otto.events.MainUpdateEvent;
import com.jalnenix.sponsorlive.fanlive.otto.events.UserLoggedInEvent;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.util.Utils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.greenrobot.eventbus.EventBus;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

@EActivity(R.layout.activity_update)
public class UpdateActivity extends BaseActivity {
    /**
     * application instance.
     */
    @App
    Fanlive fanliveApp;
    /**
     * Widgets.
     */
    @ViewById(R.id.first_name)
    EditText firstNameField;
    @ViewById(R.id.last_name)
    EditText lastNameField;
    @ViewById(R.id.picture)
    CircleImageView pictureView;
    @ViewById(R.id.picture_square)
    ImageView squarePictureView;
    /**
     * Controllers.
     */
    @Bean
    AccountController accountController;
    @Bean
    TeamController teamController;
    @Bean
    LibraryDAO libraryDAO;
    /**
     * Strings from resources.
     */
    @StringRes(R.string.picture_error_message)
    String pictureErrorMessage;
    @StringRes(R.string.field_required)
    String fieldRequiredMessage;
    @StringRes(R.string.saving)
    String savingMessage;
    @StringRes(R.string.nothing_to_change)
    String nothingToChangeMessage;
    @StringRes(R.string.internal_error_sign_in)
    String internalErrorMessage;
    @StringRes(R.string.no_connection_sign_in)
    String noConnectionMessage;
    @StringRes(R.string.unexpected_error_try_again_with_code)
    String unexpectedErrorCodeMessage;
    /**
     * Other values.
     */
    Boolean pictureChanged = false;
    /**
     * True only while a save waits on the permission prompt. onRequestPermissionsResult replays
     * the register button when it is true, and clicks the picture view otherwise.
     */
    Boolean savePending = false;
    /**
     * validator1 writes this when a check fails, and saveProfile then shows it.
     */
    String validationError = "";
    /**
     * Each showProgress call replaces this dialog. showError or onProfileUpdated dismisses it.
     */
    private ProgressDialog progressDialog;
    private User user;
    /**
     * Register button.
     */
    @ViewById(R.id.register)
    Button registerButton;
    /**
     * Strings from resources.
     */
    @StringRes(R.string.unexpected_error_try_again)
    String unexpectedErrorMessage;

    @AfterViews
    @Override
    void initViews() {
        super.initViews();
        // Setup easy image library
        EasyImage.configuration(this)
                .setImagesFolderName("Fanlive");
        // Fetch user data from database and fill form
        user = libraryDAO.getUser();
        // saveProfile and onProfileUpdated both read this user, so without a stored user the
        // screen closes instead of showing the form.
        if (user != null) {
            try {
                // The same photo goes into both views. The square one is later turned into the
                // upload file by Utils.fileFromImage. Exceptions raised while starting a load are
                // swallowed, so the name fields are still filled.
                Picasso
                        .with(this)
                        .load(user.getPhoto())
                        .placeholder(R.drawable.ic_anonymou)
                        .error(R.drawable.ic_anonymou)
                        .into(pictureView);
            } catch (Exception ignored) {}
            try {
                Picasso
                        .with(this)
                        .load(user.getPhoto())
                        .placeholder(R.drawable.ic_anonymou)
                        .error(R.drawable.ic_anonymou)
                        .into(squarePictureView);
            } catch (Exception ignored) {}

            firstNameField.setText(user.getFirst_name());
            lastNameField.setText(user.getLast_name());
        } else {
            finish();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Click(R.id.pick_photo)
    void pickPhoto() {
        // Cleared so that, if a permission prompt appears, the result handler takes the
        // picture-view branch rather than repeating a save.
        savePending = false;
        if (isStoragePermissionGranted()) {
            // When permissions are missing, nothing opens at this point. The request has just been
            // made, and the result handler continues from there.
            EasyImage.openChooserWithGallery(this, "", 0);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Click(R.id.register)
    void saveProfile() {
        Utils.hideKeyboard(this);
        // Client-side data validation.
        if (validator1()) {
            // Check if nothing changed
            if (firstNameField.getText().toString().trim().equals(user.getFirst_name()) &&
                    lastNameField.getText().toString().trim().equals(user.getLast_name()) &&
                    !pictureChanged) {
                showError(nothingToChangeMessage);
            } else {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button acts. The negative button just closes the
                        // dialog.
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                // Set before the permission check, so that a prompt raised by it
                                // is followed by a replayed register click. That click re-runs
                                // validation and shows the confirmation dialog again.
                                savePending = true;
                                if (isStoragePermissionGranted()) {
                                    savePending = false;
                                    updateProfileInBackground();
                                }
                                break;
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.save_changes))
                        .setPositiveButton(getString(R.string.yes), dialogClickListener)
                        .setNegativeButton(getString(R.string.no), dialogClickListener).show();
            }
        } else {
            showError(validationError);
        }
    }

    @Click(R.id.back)
    void closeScreen() {
        finish();
    }

    @Background (id="sign_up_task")
    void updateProfileInBackground() {
        // showProgress runs on the main thread, and this call only schedules it.
        showProgress();

        // Proceed API request
        EditRequest payload = new EditRequest(firstNameField.getText().toString(),
                lastNameField.getText().toString());
        // The upload file is built from whatever the square view currently shows, either a newly
        // picked photo or the one loaded in initViews.
        AccountResponse response = accountController.edit(payload, Utils.fileFromImage(squarePictureView));

        // "handler" means success, "again" retries, anything else is an error message
        String result = handleResponse(response);
        switch (result) {
            case "handler":
                onProfileUpdated(response);
                break;
            case "again":
                // A retry repeats the request with the current field values. showProgress replaces
                // the existing dialog rather than stacking a second one.
                updateProfileInBackground();
                break;
            default:
                showError(result);
                break;
        }
    }

    @UiThread
    void onProfileUpdated(AccountResponse response) {
        // Update local user
        user.setFirst_name(response.getUser().getFirst_name());
        user.setLast_name(response.getUser().getLast_name());
        user.setPhoto(response.getUser().getPhoto());
        // Save user to local library
        user.save();

        // Post a sticky update event
        EventBus.getDefault().postSticky(new MainUpdateEvent());

        // The activity stays open after a successful save; only the dialog is closed.
        progressDialog.dismiss();
    }

    @UiThread
    void showError(String message) {
        // The dialog may not exist yet, for example when a validation error is shown before any
        // save starts.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Snackbar.make(registerButton, message, Snackbar.LENGTH_LONG).show();
    }

    @UiThread
    void showProgress() {
        // Dismissing the old dialog first means a retry or a repeated save never leaves an earlier
        // dialog on screen.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(savingMessage);
        // The dialog is not cancelable, so it stays until a success or an error dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public  boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If any one of the three permissions is missing, all three are requested with request
            // code 1 and false is returned, and the caller waits for onRequestPermissionsResult.
            // Below Android M, true is returned without a check.
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                return false;
            } else {
                return true;
            }
        }
        else {
            return true;
        }
    }

    @Override protected void  onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                // Picker errors are only logged, and pictureChanged keeps its previous value.
                e.printStackTrace();
            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                //Handle the image
                pictureChanged = true;
                // Both views show the new file, and the square one is what
                // updateProfileInBackground later uploads.
                Picasso
                        .with(UpdateActivity.this)
                        .load(imageFile)
                        .placeholder(R.drawable.ic_anonymou)
                        .error(R.drawable.ic_anonymou)
                        .into(pictureView);
                Picasso
                        .with(UpdateActivity.this)
                        .load(imageFile)
                        .placeholder(R.drawable.ic_anonymou)
                        .error(R.drawable.ic_anonymou)
                        .into(squarePictureView);
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                // Remove the photo taken with the camera if it was canceled
                if (source == EasyImage.ImageSource.CAMERA) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(UpdateActivity.this);
                    if (photoFile != null) photoFile.delete();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen at once, so unsaved edits are dropped without confirmation.
        finish();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result must be granted before the interrupted action is resumed.
        if (allGranted(grantResults)) {
            // Any request code is handled here. The only thing that decides which action is
            // replayed is savePending.
            if (savePending) {
                registerButton.performClick();
            }
            else {
                pictureView.performClick();
            }
        }
    }

    public Boolean validator1() {
        Boolean valid;
        // TextUtils.isEmpty rejects only zero-length text, so a name made only of spaces passes.
        // Both fields report the same message.
        if (TextUtils.isEmpty(firstNameField.getText().toString())) {
            validationError = fieldRequiredMessage;
            valid = false;
        }
        else if (TextUtils.isEmpty(lastNameField.getText().toString())) {
            validationError = fieldRequiredMessage;
            valid = false;
        }
        else {
            valid = true;
        }
        return valid;
    }

    @Click(R.id.sign_in)
    void finishWithLogin() {
        // Because the event is posted as sticky, it stays available to subscribers that register
        // after this screen finishes.
        EventBus.getDefault().postSticky(new UserLoggedInEvent(user));
        finish();
    }
}
