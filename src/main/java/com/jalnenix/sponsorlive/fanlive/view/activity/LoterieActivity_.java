/*
 * Subclass of LoterieActivity that fills its resource strings, color and helper fields, binds its
 * views, and moves several of its methods onto other threads. In onCreate, init_ registers this
 * activity on its own view-change notifier before super.onCreate runs, and the later
 * setContentView call fires that notifier. That makes onViewChanged look up the views, wire the
 * back button and call setupViews. The loading and saving methods are handed to the
 * AndroidAnnotations background executor, and the display methods are queued on the main thread.
 * IntentBuilder_ starts the screen from a context, a platform fragment or a support fragment.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController_;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO_;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Loterie;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAdWordsReporter_;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAnalyticsReporter_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoterieActivity_
  extends LoterieActivity
  implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance alone; it only hears the registration in init_ because it is made
     * the current notifier while init_ runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier is static and returns the notifier it displaces, which is put back once
        // super.onCreate is done. This keeps this activity's notifier current only during its own
        // setup.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the old notifier is restored. That is fine because the
        // setContentView override notifies onViewChangedNotifier_ directly rather than through the
        // static current one.
        setContentView(R.layout.activity_loterie);
    }

    /**
     * Runs before super.onCreate, so every field below already holds its value when
     * LoterieActivity's onCreate body runs.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        // At this point the current notifier is onViewChangedNotifier_, so this activity becomes
        // its listener.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        tryAgainMessage = resources_.getString(R.string.error_try_again);
        unexpectedErrorMessage = resources_.getString(R.string.unexpected_error_try_again);
        unexpectedErrorWithCodeMessage = resources_.getString(R.string.unexpected_error_try_again_with_code);
        emptyListMessage = resources_.getString(R.string.empty_list);
        blueColor = ContextCompat.getColor(this, R.color.blue1);
        adWordsReporter = GoogleAdWordsReporter_.getInstance_(this);
        analyticsReporter = GoogleAnalyticsReporter_.getInstance_(this);
        gamingController = GamingController_.getInstance_(this);
        libraryDAO = LibraryDAO_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after the superclass inflates the layout, so the lookups in
        // onViewChanged can find the new views. Every setContentView overload repeats this, so
        // each call binds the views again and calls setupViews again.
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

    public static LoterieActivity_.IntentBuilder_ intent(Context context) {
        return new LoterieActivity_.IntentBuilder_(context);
    }

    public static LoterieActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new LoterieActivity_.IntentBuilder_(fragment);
    }

    public static LoterieActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new LoterieActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById gives null for an id missing from the layout. These three fields are stored
        // without a check, unlike the back button below.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.list));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progress));
        {
            View view = hasViews.internalFindViewById(R.id.back);
            // The back view is optional; a layout without it simply gets no click handler.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LoterieActivity_.this.closeScreen();
                    }

                }
                );
            }
        }
        // Called last so that setupViews can rely on every view field above being assigned.
        setupViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast defers type checking to the caller. A mismatch shows up as a
        // ClassCastException at the explicit casts in onViewChanged.
        return ((T)findViewById(id));
    }

    @Override
    <T > void markPlayed(final int position) {
        // runTask posts to the main-thread handler with zero delay. The call is queued even when
        // made from the main thread, so this method returns before the superclass body runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // LoterieActivity_.super reaches LoterieActivity's own body; calling markPlayed
                // without it would land back in this override and queue itself forever.
                LoterieActivity_.super.<T > markPlayed(position);
            }

        }
        , 0);
    }

    @Override
    void saveLoterie(final Loterie loterie, final int position, final int option) {
        // The task id "longtask." groups this work with the other background tasks of this screen.
        // The empty serial means it is not ordered against them, so two saves can run at the same
        // time.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0, "") {


            @Override
            public void execute() {
                try {
                    LoterieActivity_.super.saveLoterie(loterie, position, option);
                } catch (Throwable e) {
                    // Any Throwable thrown off the main thread is handed to the default
                    // uncaught-exception handler instead of vanishing inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void showError(final String errorMessage) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoterieActivity_.super.showError(errorMessage);
            }

        }
        , 0);
    }

    @Override
    void showErrorAt(final String errorMessage, final int position) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoterieActivity_.super.showErrorAt(errorMessage, position);
            }

        }
        , 0);
    }

    @Override
    <T > void showLoteries(final List<Loterie> loteries) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoterieActivity_.super.<T > showLoteries(loteries);
            }

        }
        , 0);
    }

    @Override
    void loadLoteries() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0, "") {


            @Override
            public void execute() {
                try {
                    LoterieActivity_.super.loadLoteries();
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
                LoterieActivity_.super.showProgress();
            }

        }
        , 0);
    }

    @Override
    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoterieActivity_.super.hideProgress();
            }

        }
        , 0);
    }

    /**
     * Wraps the intent that opens LoterieActivity_. Which constructor was used decides how
     * startForResult launches it.
     */
    public static class IntentBuilder_
      extends ActivityIntentBuilder<LoterieActivity_.IntentBuilder_> {

        /**
         * No more than one of these two fields is set, by the fragment constructors. Both stay
         * null when a plain context is given.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, LoterieActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The fragment must already be attached, because its activity becomes the builder's
            // context.
            super(fragment.getActivity(), LoterieActivity_.class);
            supportFragment = fragment;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), LoterieActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order is support fragment, then platform fragment, then an Activity context,
            // then any other context. Each case sends the result to a different receiver.
            if (supportFragment!= null) {
                // This path passes no options bundle, so lastOptions is dropped here.
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is ignored and the screen is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
