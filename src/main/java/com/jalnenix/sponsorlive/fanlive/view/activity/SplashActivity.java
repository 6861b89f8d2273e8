/*
 * Splash screen that shows the app version, runs an app check and a new-version check, then routes
 * to the next screen. Once views are bound, initViews kills the process if Utils.verif fails.
 * Otherwise it waits for the version check, may show an update dialog, and runs NextScreenRunnable
 * after a 2000 ms delay. That runnable opens the introduction on first launch, refreshes a stored
 * user through fetchUserDetails on a background thread, or opens the main screen. Each routing
 * branch starts the next activity and then finishes this one.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.Fanlive;
import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.AccountController;
import com.jalnenix.sponsorlive.fanlive.controller.enumeration.ResponseStatus;
import com.jalnenix.sponsorlive.fanlive.controller.response.AccountResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.AppPref_;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.persistence.model.UserTournament;
import com.jalnenix.sponsorlive.fanlive.util.ConnectivityUtils;
import com.jalnenix.sponsorlive.fanlive.util.Utils;
import com.vansuita.library.CheckNewAppVersion;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity(R.layout.activity_splash)
public class SplashActivity extends BaseActivity {

    /**
     * The dependency fields are assigned by SplashActivity_.init_ before this class's onCreate
     * runs.
     */
    @Bean
    AccountController accountController;

    @Bean
    LibraryDAO libraryDAO;

    @App
    Fanlive fanlive;

    @Pref
    AppPref_ appPref;

    /**
     * These views are bound in SplashActivity_.onViewChanged just before initViews is called.
     */
    @ViewById(R.id.logo)
    ImageView logo;

    @ViewById(R.id.version)
    TextView version;


    /**
     * Runs on a background thread under the longtask. id, so the network call and database writes
     * stay off the UI thread.
     */
    @Background(id = "longtask.")
    void fetchUserDetails() {
        AccountResponse accountResponse = accountController.getUserDetails();

        // A null response and a non-success status are both treated as failure. Either way the app
        // still goes to the main screen.
        if (accountResponse != null && accountResponse.getResponseStatus() == ResponseStatus.SUCCESS) {

            // Copies only the listed profile fields from the server's user onto the stored one, so
            // other stored fields keep their local values. The user is then saved.
            User user = libraryDAO.getUser();
            user.setFree_tokens(accountResponse.getUser().getFree_tokens());
            user.setQuote(accountResponse.getUser().getQuote());
            user.setTotal_token(accountResponse.getUser().getTotal_token());
            user.setPoints(accountResponse.getUser().getPoints());
            user.setFirst_name(accountResponse.getUser().getFirst_name());
            user.setLast_name(accountResponse.getUser().getLast_name());
            user.setPhoto(accountResponse.getUser().getPhoto());
            user.setInvitation_code(accountResponse.getUser().getInvitation_code());

            // valid_fcm is taken from the response itself, not from its nested user.
            user.setValid_fcm(accountResponse.getValid_fcm());
            user.save();

            // Tournament info is optional here. Any exception, including from a null tournament,
            // is logged and skipped, so the user still reaches the main screen.
            try {
                UserTournament userTournament = accountResponse.getUserTournamentInfo();
                userTournament.setUser(user);
                userTournament.save();
            } catch (Exception e) {
                Log.d("", "" + e.toString());
            }

            MainActivity_.intent(this).start();
            // finish drops the splash from the back stack, so pressing back does not return to it.
            finish();
        } else {
            if (ConnectivityUtils.isConnected(this)) {
            }
            MainActivity_.intent(this).start();
            finish();
        }
    }

    @UiThread
    void showSnackbar(String msg) {
        // The snackbar is anchored on the logo view, so it needs views to be bound.
        Snackbar.make(logo, msg, Snackbar.LENGTH_LONG).show();
    }

    @Override
    @AfterViews
    void initViews() {
        // Shows "Fanlive " followed by the value from Utils.getAppVersion.
        version.setText("Fanlive " + Utils.getAppVersion(this));

        if (Utils.verif(this)) {

            // The version check completes asynchronously. Navigation starts only inside its
            // callback.
            CheckNewAppVersion app = new CheckNewAppVersion(this);

            app.setOnTaskCompleteListener(new CheckNewAppVersion.ITaskComplete() {
                @Override
                public void onTaskComplete(CheckNewAppVersion.Result result) {
                    if (result.hasNewVersion()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                        builder.setTitle("")
                                .setMessage(getString(R.string.new_version))
                                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Declining the update continues the same way as having no
                                        // update, after 2000 ms.
                                        new Handler().postDelayed(new NextScreenRunnable(), 2000);

                                    }
                                })
                                .setPositiveButton(getString(R.string.update), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Choosing update opens the update link and schedules no
                                        // next screen.
                                        result.openUpdateLink();
                                    }
                                });
                        AlertDialog ad = builder.create();
                        ad.show();
                    } else {
                        new Handler().postDelayed(new NextScreenRunnable(), 2000);
                    }
                }
            }).execute();
        } else {
            // If Utils.verif fails, the whole process is killed rather than just finishing the
            // activity.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    // Opens the introduction on first launch, otherwise refreshes the stored user or goes to the main screen
    class NextScreenRunnable implements Runnable {

        @Override
        public void run() {
            if (appPref.firstTime().get()) {
                IntroductionActivity_.intent(SplashActivity.this).start();
                finish();
            } else {
                // A stored user must exist before fetchUserDetails runs, because that method uses
                // the result of getUser without checking it.
                if (libraryDAO.getUser() != null) {
                    fetchUserDetails();
                } else {
                    MainActivity_.intent(SplashActivity.this).start();
                    finish();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
