/*
 * Subclass of LoterieTicketsActivity that fills its resource, color and helper fields, reads the
 * loteryId extra, binds its views and routes its loading and display methods onto threads. During
 * onCreate, init_ sets the fields and the extra while this activity's own notifier is current. The
 * following setContentView call makes onViewChanged bind the views, wire the back button and call
 * setupViews. loadTickets goes to the AndroidAnnotations background executor and the display
 * methods are queued on the main thread. IntentBuilder_ starts the screen from a context or either
 * kind of fragment and can carry a loteryId.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController_;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO_;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Loterie;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAdWordsReporter_;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAnalyticsReporter_;
import com.rd.PageIndicatorView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoterieTicketsActivity_
  extends LoterieTicketsActivity
  implements HasViews, OnViewChangedListener
{

    /**
     * The single key shared by injectExtras_, which reads it, and the builder's loteryId method,
     * which writes it.
     */
    public static final String LOTERY_ID_EXTRA = "loteryId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved so it can be restored after super.onCreate. That confines
        // this activity's registration to its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The setContentView override notifies onViewChangedNotifier_, which binds the views and
        // runs setupViews. That in turn starts the ticket load.
        setContentView(R.layout.activity_loterie_ticket);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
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
        // Extras are read in init_, before super.onCreate and before the views are set, so
        // loteryId is ready by the time setupViews starts loading.
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // An intent with no extras yields a null bundle, and loteryId keeps its current value.
        if (extras_!= null) {
            if (extras_.containsKey(LOTERY_ID_EXTRA)) {
                // Bundle.getString gives null when the stored value is null or not a String, which
                // makes showLotteries open on the first page.
                loteryId = extras_.getString(LOTERY_ID_EXTRA);
            }
        }
    }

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

    public static LoterieTicketsActivity_.IntentBuilder_ intent(Context context) {
        return new LoterieTicketsActivity_.IntentBuilder_(context);
    }

    public static LoterieTicketsActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new LoterieTicketsActivity_.IntentBuilder_(fragment);
    }

    public static LoterieTicketsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new LoterieTicketsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewpager));
        indicator = ((PageIndicatorView) hasViews.internalFindViewById(R.id.indicator));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progress));
        // The container and progress bar are stored without a null check, so the layout must
        // contain both ids for showContent and showMessage to work.
        container = ((LinearLayout) hasViews.internalFindViewById(R.id.contain));
        {
            View view = hasViews.internalFindViewById(R.id.back);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LoterieTicketsActivity_.this.onBackClick();
                    }

                }
                );
            }
        }
        // Called only after all five view fields are bound, since setupViews sets the toolbar and
        // starts loading.
        setupViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    /**
     * Queued on the main thread with zero delay, so loadTickets can call it from its background
     * thread.
     */
    @Override
    void showMessage(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoterieTicketsActivity_.super.showMessage(message);
            }

        }
        , 0);
    }

    @Override
    <T > void showLotteries(final List<Loterie> loteries) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoterieTicketsActivity_.super.<T > showLotteries(loteries);
            }

        }
        , 0);
    }

    /**
     * The retry branch in the superclass calls loadTickets again and lands here. Each retry
     * therefore becomes a separate background task under the "longtask." id.
     */
    @Override
    void loadTickets() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0, "") {


            @Override
            public void execute() {
                try {
                    LoterieTicketsActivity_.super.loadTickets();
                } catch (Throwable e) {
                    // A failure inside the background body goes to the default uncaught-exception
                    // handler instead of disappearing inside the executor.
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
                LoterieTicketsActivity_.super.showProgress();
            }

        }
        , 0);
    }

    @Override
    void showContent() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoterieTicketsActivity_.super.showContent();
            }

        }
        , 0);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so loteryId follows the new intent. The already-loaded pages are
        // left as they are.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
      extends ActivityIntentBuilder<LoterieTicketsActivity_.IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, LoterieTicketsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), LoterieTicketsActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LoterieTicketsActivity_.class);
            supportFragment = fragment;
        }

        /**
         * Writes the value under LOTERY_ID_EXTRA. Passing null still creates the key, and
         * injectExtras_ then reads it back as null.
         */
        public LoterieTicketsActivity_.IntentBuilder_ loteryId(String loteryId) {
            return super.extra(LOTERY_ID_EXTRA, loteryId);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The result goes to the support fragment, else the platform fragment, else an
            // Activity context. Any other context starts the screen with no result.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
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
