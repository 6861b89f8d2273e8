/*
 * Subclass of UpdateActivity that, using AndroidAnnotations, supplies its fields, view bindings,
 * click handlers and thread handling. onCreate installs this class's own view-change notifier,
 * fills the string and singleton fields in init_, runs the parent onCreate, restores the previous
 * notifier and then sets the layout. Every setContentView fires onViewChanged, which looks up the
 * views, attaches the click handlers and finally calls initViews. The overridden methods hand the
 * parent's work to the UI thread or to a background task, and IntentBuilder_ builds and starts the
 * Intent for this screen.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.response.AccountResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UpdateActivity_
    extends UpdateActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives the listener registered in init_ and calls it each time a content view is set, so
     * the view lookups only happen after setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Runs before super.onCreate, so every resource string and singleton below is already assigned
     * when the parent's onCreate runs.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        // The static call registers with whichever notifier is current; inside onCreate that is
        // onViewChangedNotifier_, because onCreate swapped it in just before.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        this.tryAgainMessage = resources_.getString(R.string.error_try_again);
        this.fieldRequiredMessage = resources_.getString(R.string.field_required);
        this.pictureErrorMessage = resources_.getString(R.string.picture_error_message);
        this.savingMessage = resources_.getString(R.string.saving);
        this.nothingToChangeMessage = resources_.getString(R.string.nothing_to_change);
        this.internalErrorMessage = resources_.getString(R.string.internal_error_sign_in);
        this.noConnectionMessage = resources_.getString(R.string.no_connection_sign_in);
        this.unexpectedErrorMessage = resources_.getString(R.string.unexpected_error_try_again);
        this.unexpectedErrorCodeMessage = resources_.getString(R.string.unexpected_error_try_again_with_code);
        // The getInstance_ calls below are passed this activity as their context.
        fanliveApp = com.jalnenix.sponsorlive.fanlive.Fanlive_.getInstance();
        adWordsReporter = com.jalnenix.sponsorlive.fanlive.util.GoogleAdWordsReporter_.getInstance_(this);
        analyticsReporter = com.jalnenix.sponsorlive.fanlive.util.GoogleAnalyticsReporter_.getInstance_(this);
        accountController = com.jalnenix.sponsorlive.fanlive.controller.AccountController_.getInstance_(this);
        teamController = com.jalnenix.sponsorlive.fanlive.controller.TeamController_.getInstance_(this);
        libraryDAO = com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO_.getInstance_(this);
    }

    /**
     * Each overload wraps a different launch source; the builder uses it to decide who receives
     * the activity result.
     */
    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * Posts the parent's handling of the response to the UI thread with no delay, so it can be
     * called from the background update task.
     */
    @Override
    void onProfileUpdated(final AccountResponse response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UpdateActivity_.super.onProfileUpdated(response);
            }

        }, 0);
    }

    /**
     * Like onProfileUpdated, the parent's error handling always runs on the UI thread, whatever
     * thread calls this.
     */
    @Override
    void showError(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UpdateActivity_.super.showError(msg);
            }

        }, 0);
    }

    /**
     * Runs the parent's update off the UI thread; the task id "sign_up_task" lets
     * BackgroundExecutor cancel tasks by that id.
     */
    @Override
    void updateProfileInBackground() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("sign_up_task", 0, "") {


            @Override
            public void execute() {
                try {
                    UpdateActivity_.super.updateProfileInBackground();
                } catch (Throwable e) {
                    // A Throwable from the parent's work goes to the default uncaught exception
                    // handler, so it is reported instead of being dropped by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Posts the parent's progress display to the UI thread with no delay.
     */
    @Override
    void showProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UpdateActivity_.super.showProgress();
            }

        }, 0);
    }

    /**
     * The cast is unchecked: a view of the wrong type fails with ClassCastException at the
     * caller's assignment, not here.
     */
    @Override
    @SuppressWarnings("unchecked")
    public<T extends View >T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaced; it is put back after super.onCreate
        // so later registrations go to that notifier again.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // The layout is set only after the parent's onCreate, so the view fields are still null
        // while that method runs and are filled here through onViewChanged.
        setContentView(R.layout.activity_update);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every setContentView overload notifies after the content is in place, so a later layout
        // change rebinds all fields and handlers.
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
     * Called with this activity as hasViews; a view missing from the layout leaves its field null
     * and gets no listener.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        firstNameField = ((EditText) hasViews.internalFindViewById(R.id.first_name));
        lastNameField = ((EditText) hasViews.internalFindViewById(R.id.last_name));
        pictureView = ((CircleImageView) hasViews.internalFindViewById(R.id.picture));
        squarePictureView = ((ImageView) hasViews.internalFindViewById(R.id.picture_square));
        registerButton = ((Button) hasViews.internalFindViewById(R.id.register));
        // Back and confirm are not kept in fields; they only get click handlers.
        View view_back = hasViews.internalFindViewById(R.id.back);
        View view_confirm = hasViews.internalFindViewById(R.id.confirm);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UpdateActivity_.this.closeScreen();
                }

            }
            );
        }
        if (pictureView!= null) {
            pictureView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UpdateActivity_.this.pickPhoto();
                }

            }
            );
        }
        if (registerButton!= null) {
            registerButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UpdateActivity_.this.saveProfile();
                }

            }
            );
        }
        if (view_confirm!= null) {
            view_confirm.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UpdateActivity_.this.finishWithLogin();
                }

            }
            );
        }
        // Runs last, after every field and handler above has been assigned.
        initViews();
    }

    /**
     * Remembers the fragment it was made from, so startForResult can start the screen from it and
     * the result goes to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity becomes the Intent's context, so the fragment has to be
            // attached when the builder is made.
            super(fragment.getActivity(), UpdateActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(Context context) {
            super(context, UpdateActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UpdateActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment, then platform fragment, then an Activity context;
            // any other context starts the screen without a result, ignoring requestCode.
            if (fragmentSupport_!= null) {
                // Unlike the other branches, this call does not pass lastOptions.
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
            // Returned for the given context so the caller can chain actions after the start.
            return new PostActivityStarter(context);
        }

    }

}
