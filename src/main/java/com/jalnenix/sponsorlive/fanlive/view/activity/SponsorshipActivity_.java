/*
 * A subclass of SponsorshipActivity that carries out its AndroidAnnotations annotations at
 * runtime. It fills the resource strings and beans, binds views and click handlers once a layout
 * is set, and moves the annotated methods onto the right thread. onCreate briefly installs this
 * activity's own notifier, so init_ registers the activity as the listener that the later
 * setContentView call fires. onViewChanged then binds the widgets and calls initViews. The nested
 * builder creates and starts intents that open this activity.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.AccountController_;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetInvitationInfo;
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

public final class SponsorshipActivity_ extends SponsorshipActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This is a per-instance notifier. Every setContentView overload fires it, and that leads to
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes registerOnViewChangedListener inside init_ attach to this instance's
        // notifier. The previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the strings and beans are already assigned when the
        // base activity's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires the notifier. That binds the views, calls initViews and so
        // starts the first fetch.
        setContentView(R.layout.activity_sponsorship);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // This line, the next one and the two reporter assignments write fields that
        // SponsorshipActivity does not declare, so they come from its base activity.
        connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        tryAgainMessage = resources_.getString(R.string.error_try_again);
        tokenCountFormat = resources_.getString(R.string.nbr_token);
        filleulsCountFormat = resources_.getString(R.string.nbr_filleuls);
        unexpectedErrorMessage = resources_.getString(R.string.unexpected_error_try_again);
        adWordsReporter = GoogleAdWordsReporter_.getInstance_(this);
        analyticsReporter = GoogleAnalyticsReporter_.getInstance_(this);
        accountController = AccountController_.getInstance_(this);
        libraryDAO = LibraryDAO_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the content changes. Replacing the content therefore
        // rebinds the views and runs initViews again, and with it another fetch.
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

    public static SponsorshipActivity_.IntentBuilder_ intent(Context context) {
        return new SponsorshipActivity_.IntentBuilder_(context);
    }

    public static SponsorshipActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new SponsorshipActivity_.IntentBuilder_(fragment);
    }

    public static SponsorshipActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SponsorshipActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    <T> void showInvitationInfo(final GetInvitationInfo response) {
        // The inherited body is posted to the main thread with no delay, because the call normally
        // comes from the background fetch.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SponsorshipActivity_.super.showInvitationInfo(response);
            }

        }, 0L);
    }

    @Override
    void showError(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SponsorshipActivity_.super.showError(message);
            }

        }, 0L);
    }

    @Override
    void fetchInvitationInfo() {
        // The inherited fetch runs as a BackgroundExecutor task with id "longtask.", no delay and
        // an empty serial, so the network call stays off the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {


            @Override
            public void execute() {
                try {
                    SponsorshipActivity_.super.fetchInvitationInfo();
                } catch (Throwable e) {
                    // Anything thrown is handed to the process-wide default handler, the same path
                    // an uncaught exception on this thread would take.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        filleulsView = ((TextView) hasViews.internalFindViewById(R.id.filleuls));
        tokenView = ((TextView) hasViews.internalFindViewById(R.id.token));
        View view = hasViews.internalFindViewById(R.id.send);
        View view_ = hasViews.internalFindViewById(R.id.back);
        // A listener is attached only when the layout contains that view, so a missing send or
        // back button leaves its handler unbound instead of throwing.
        if (view!= null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                   SponsorshipActivity_.this.shareInvitation();
                }
            });
        }
        if (view_ != null) {
            view_.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                   SponsorshipActivity_.this.closeScreen();
                }
            });
        }
        // initViews is called only after every field above is assigned, because it reads the
        // toolbar and the text views.
        initViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This is an unchecked cast. The caller's declared type must match the widget's real
        // class, or a ClassCastException surfaces where the result is assigned.
        return ((T) findViewById(id));
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SponsorshipActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, SponsorshipActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity becomes the intent's context, and the fragment is kept
            // so that results return to it.
            super(fragment.getActivity(), SponsorshipActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), SponsorshipActivity_.class);
            this.fragmentSupport = fragmentSupport;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes precedence, then a framework fragment, then an Activity
            // context. Any other context can only start the activity, without a result.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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

    }

}
