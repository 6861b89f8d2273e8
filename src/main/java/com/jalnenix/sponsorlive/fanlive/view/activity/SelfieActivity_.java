/*
 * Extends SelfieActivity with the AndroidAnnotations wiring its annotations call for. It fills the
 * string and bean fields, posts updateVisibility and showSnackbar to the main thread, runs
 * loadSelfie on a background executor, binds views and click handlers, and offers an intent
 * builder for launching the screen. In onCreate, this instance's notifier is made current while
 * init_ registers the activity, and the old notifier is restored afterwards. The later
 * setContentView then fires the notifier, which calls onViewChanged to find views, attach
 * listeners and finally call setupViews.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController_;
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

public final class SelfieActivity_ extends SelfieActivity implements HasViews, OnViewChangedListener {

    /**
     * Owned by this activity; it holds the listener registered in init_ and is fired by every
     * setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Each static entry point returns a builder that remembers its source, so startForResult can
     * launch through the matching fragment or context.
     */
    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    /**
     * Fills fields declared in SelfieActivity and its base from resources and shared bean
     * instances. It runs before super.onCreate, so they are set before base-class code reads them;
     * savedInstanceState is not read here.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        // Registers on whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_, so this must stay after that replaceNotifier call.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        tryAgainMessage = resources_.getString(R.string.error_try_again);
        errorMessage = resources_.getString(R.string.unexpected_error_try_again);
        errorMessageWithCode = resources_.getString(R.string.unexpected_error_try_again_with_code);
        adWordsReporter = GoogleAdWordsReporter_.getInstance_(this);
        analyticsReporter = GoogleAnalyticsReporter_.getInstance_(this);
        gamingController = GamingController_.getInstance_(this);
        libraryDao = LibraryDAO_.getInstance_(this);
    }

    /**
     * Hands the base method to UiThreadExecutor to run on the main thread with zero delay, so
     * callers on background threads such as loadSelfie can change views.
     */
    @Override
    <T> void updateVisibility(final Boolean isTake) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SelfieActivity_.super.updateVisibility(isTake);
            }
        }, 0L);
    }

    /**
     * Same main-thread hand-off as updateVisibility, for the snackbar.
     */
    @Override
    void showSnackbar(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SelfieActivity_.super.showSnackbar(message);
            }
        }, 0L);
    }

    /**
     * Runs the base loadSelfie on BackgroundExecutor under task id "longtask." with no delay, so
     * this call returns at once.
     */
    @Override
    void loadSelfie() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {
            public void execute() {
                try {
                    SelfieActivity_.super.loadSelfie();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registrations made during init_ and super.onCreate land on this activity's notifier; the
        // previous one is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged only after the base onCreate has
        // finished.
        setContentView(R.layout.activity_selfie);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Each overload notifies after the base call, so replacing the content again re-binds the
     * views and re-runs setupViews.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids missing from the layout give null, and each listener below is attached only when its
        // view exists.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        mineLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.mine));
        takeLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.take));
        View view_back2 = hasViews.internalFindViewById(R.id.back);
        View view_all2 = hasViews.internalFindViewById(R.id.all);
        if (view_back2 != null) {
            view_back2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelfieActivity_.this.onBackClicked();
                }
            });
        }
        if (takeLayout != null) {
            takeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelfieActivity_.this.onTakeClicked();
                }
            });
        }
        if (view_all2 != null) {
            view_all2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelfieActivity_.this.onListClicked();
                }
            });
        }
        if (mineLayout != null) {
            mineLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelfieActivity_.this.onMineClicked();
                }
            });
        }
        // Called last so setupViews sees every bound field.
        setupViews();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, SelfieActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context for the intent.
            super(fragment.getActivity(), SelfieActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SelfieActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returns a starter on the same context for calls chained after the launch.
            return new PostActivityStarter(context);
        }

    }

}
