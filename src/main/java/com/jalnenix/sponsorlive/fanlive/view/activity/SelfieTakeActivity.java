/*
 * Lets the user choose a selfie from the gallery or the camera through EasyImage, shows it with a
 * description field, and uploads it. Both sources first pass isStoragePermissionGranted.
 * fromCamera records which source was asked for, so onRequestPermissionsResult can repeat that
 * action once access is granted. Saving needs imageSelected, which only onImagePicked sets. doSave
 * then runs in the background behind a progress dialog, sends the image and description to
 * gamingController, and acts on the string that handleResponse returns. View binding, click wiring
 * and thread switching come from the subclass SelfieTakeActivity_.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController;
import com.jalnenix.sponsorlive.fanlive.otto.events.SelfieAddEvent;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.util.Utils;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.greenrobot.eventbus.EventBus;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

@EActivity(R.layout.activity_selfie_take)
public class SelfieTakeActivity extends BaseActivity {

    @Bean
    GamingController gamingController;
    @Bean
    LibraryDAO libraryDao;

    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.image)
    ImageView image;
    @ViewById(R.id.progress)
    ProgressBar progressBar;
    @ViewById(R.id.type_layout)
    LinearLayout typeLayout;
    @ViewById(R.id.description)
    EditText description;
    @ViewById(R.id.before)
    RelativeLayout beforeLayout;

    @StringRes(R.string.unexpected_error_try_again)
    String unexpectedErrorMessage;
    @StringRes(R.string.unexpected_error_try_again_with_code)
    String unexpectedErrorWithCodeMessage;
    @StringRes(R.string.saving)
    String savingMessage;
    @StringRes(R.string.picture_error_message)
    String pictureErrorMessage;


    /**
     * At most one dialog is kept: any previous one is dismissed before a new one is shown, and it
     * is dismissed again in showMessage and onDestroy.
     */
    private ProgressDialog progressDialog;
    /**
     * Boxed so the subclass can save and restore it as a Serializable across activity recreation.
     * It is set before the permission check.
     */
    @InstanceState
    Boolean fromCamera;
    private User user;
    /**
     * Only onImagePicked sets this to true, and nothing here sets it back.
     */
    Boolean imageSelected = false;

    @Click(R.id.back)
    void close() {
        finish();
    }

    @UiThread
    void showMessage(String message) {
        // Dismissing the dialog first means any message, including a save error, also ends the
        // visible saving state.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Snackbar.make(getWindow().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    @AfterViews
    @Override
    void initViews() {
        // Runs after view binding, which setSupportActionBar needs because toolbar must already be
        // set. It also sets the folder name EasyImage stores pictures under.
        super.initViews();
        setSupportActionBar(toolbar);
        user = libraryDao.getUser();
        EasyImage.configuration(this)
                .setImagesFolderName("Fanlive");
    }

    @Click(R.id.gallery)
    @TargetApi(Build.VERSION_CODES.M)
    void pickFromGallery() {
        // Set before the permission check so that, if permission has to be requested, the later
        // retry knows to reopen the gallery.
        fromCamera = false;
        if (isStoragePermissionGranted()) {
            // The 0 passed here comes back as the type argument of the EasyImage callbacks.
            EasyImage.openGallery(this, 0);
        }
    }

    @Click(R.id.camera)
    @TargetApi(Build.VERSION_CODES.M)
    void takePhoto() {
        fromCamera = true;
        if (isStoragePermissionGranted()) {
            EasyImage.openCamera(this, 0);
        }
    }

    @Click(R.id.save)
    void save() {
        if (imageSelected) {
            doSave();
        } else {
            showMessage(pictureErrorMessage);
        }
    }

    @Background(id = "longtask.")
    void doSave() {
        showProgress();
        String saveResult = handleResponse(gamingController.saveSelfie(Utils.fileFromImage(image), description.getText().toString()));

        // "again" retries the upload, "handler" means it succeeded; anything else is an error message
        switch (saveResult) {
            case "again":
                doSave();
                return;
            case "handler":
                // Posted as sticky, so a subscriber that registers after this activity has
                // finished still receives the event.
                EventBus.getDefault().postSticky(new SelfieAddEvent());
                finish();
                return;
        }

        showMessage(saveResult);
    }

    @UiThread
    void showProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(savingMessage);
        // Because the dialog is cancelable, the back key can close it, but that does not stop the
        // upload running in the background.
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean isStoragePermissionGranted() {
        // Below Android M, permissions are granted at install time, so the method returns true at
        // once. On M and above all three must already be granted. Otherwise it requests them all
        // with code 1 and returns false, and onRequestPermissionsResult repeats the action later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // EasyImage matches the result to its own requests and calls one of the callbacks below.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                if (source == EasyImage.ImageSource.CAMERA) {
                    // A cancelled camera capture can leave an empty photo file behind, and it is
                    // deleted here. Gallery cancels leave no file.
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(SelfieTakeActivity.this);
                    if (photoFile != null) photoFile.delete();
                }
            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                // Picker errors are only logged, and the screen stays in its choose-a-source
                // state.
                e.printStackTrace();
            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                // Picasso fits and crops the picture into the ImageView. The source chooser
                // becomes INVISIBLE, so it keeps its space, while the before layout is GONE.
                Picasso.with(SelfieTakeActivity.this).load(imageFile).fit().centerCrop().into(image);
                imageSelected = true;
                description.setVisibility(View.VISIBLE);
                typeLayout.setVisibility(View.INVISIBLE);
                beforeLayout.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the EasyImage settings for this activity and closes any open dialog before the
        // window goes away.
        EasyImage.clearConfiguration(this);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result must be granted. The repeated action checks all three permissions again
        // and asks again if any is still missing.
        if (allGranted(grantResults)) {

            // The requestCode is not checked. fromCamera decides which action is repeated.
            if (fromCamera) {
                takePhoto();
            } else {
                pickFromGallery();
            }
        }
    }
}
