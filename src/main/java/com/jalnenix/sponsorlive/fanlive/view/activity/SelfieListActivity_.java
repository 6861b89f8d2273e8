/*
 * Subclass that carries out the wiring SelfieListActivity declares with annotations. It fills
 * string fields and beans before onCreate, then binds views and the back click once a content view
 * is set, and then calls setUp. Its overrides of loadSelfies and the show methods move each call
 * onto a background executor or the UI thread before running the parent body, so calls made inside
 * the parent take these paths too. IntentBuilder_ builds and starts intents for this class from a
 * context or from either kind of fragment.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController_;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO_;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Selfie;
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

public final class SelfieListActivity_
    extends SelfieListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects listeners during init_; the setContentView overrides use it to trigger
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier the current one while init_ runs is what lets init_ register this
        // activity on it. The previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the fields are filled before the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires the notifier, which binds the views and runs setUp, so setUp
        // sees both bound views and injected beans.
        setContentView(R.layout.activity_selfie_list);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // connectionErrorMessage, tryAgainMessage, adWordsReporter and analyticsReporter are
        // inherited fields, filled here along with this class's own.
        connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        tryAgainMessage = resources_.getString(R.string.error_try_again);
        unexpectedErrorMessage = resources_.getString(R.string.unexpected_error_try_again);
        unexpectedErrorWithCodeMessage = resources_.getString(R.string.unexpected_error_try_again_with_code);
        emptyListMessage = resources_.getString(R.string.empty_list);
        adWordsReporter = GoogleAdWordsReporter_.getInstance_(this);
        analyticsReporter = GoogleAnalyticsReporter_.getInstance_(this);
        gamingController = GamingController_.getInstance_(this);
        libraryDAO = LibraryDAO_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so the views are bound however the layout is set.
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
        // Each view is looked up by id; an id missing from the layout leaves its field null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.list));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progress));
        View view_back = ((View) hasViews.internalFindViewById(R.id.back));
        // The back listener is attached only if the layout has that view.
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelfieListActivity_.this.close();
                }
            }
            );
        }
        // setUp runs only after every field above is assigned.
        setUp();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: the caller's expected type decides T, so a view of the wrong type
        // fails with ClassCastException where the result is used.
        return ((T) findViewById(id));
    }

    public static SelfieListActivity_.IntentBuilder_ intent(Context context) {
        return new SelfieListActivity_.IntentBuilder_(context);
    }

    public static SelfieListActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new SelfieListActivity_.IntentBuilder_(fragment);
    }

    public static SelfieListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SelfieListActivity_.IntentBuilder_(fragment);
    }

    /**
     * Queues the parent body on the background executor under the "longtask." id with no delay.
     * The parent's retry path calls loadSelfies again, so each retry is queued as a new task
     * rather than nested on the stack.
     */
    @Override
    void loadSelfies(final int page) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0, "") {


            @Override
            public void execute() {
                try {
                     SelfieListActivity_.super.loadSelfies(page);
                } catch (Throwable e) {
                    // Any throwable from the parent body goes to the default uncaught-exception
                    // handler instead of escaping execute.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Posts the parent body to the UI thread, because loadSelfies calls it from a background
     * thread.
     */
    @Override
    <T >void showSelfies(final int page, final List<Selfie> selfies) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SelfieListActivity_.super.showSelfies(page, selfies);
            }

        }, 0);
    }

    /**
     * The same UI-thread hop, for error messages coming from the background loader.
     */
    @Override
    void showError(final String errorMessage) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SelfieListActivity_.super.showError(errorMessage);
            }

        }, 0);
    }

    /**
     * Only changes visibility, but it is posted to the UI thread like the other show methods.
     */
    @Override
    void showLoading() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SelfieListActivity_.super.showLoading();
            }

        }, 0);
    }

    @Override
    void showContent() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SelfieListActivity_.super.showContent();
            }

        }, 0);
    }

    /**
     * Builds the launch intent for SelfieListActivity_. The fragment constructors keep the
     * fragment so that a result can be routed back to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SelfieListActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, SelfieListActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The fragment's activity serves as the context for the intent.
            super(fragment.getActivity(), SelfieListActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SelfieListActivity_.class);
            fragment_ = fragment;
        }

        /**
         * Picks who starts the activity: a support fragment first, then a framework fragment, then
         * an Activity context. Any other context falls back to plain startActivity, which takes no
         * request code.
         */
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
            // The returned starter is bound to the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
