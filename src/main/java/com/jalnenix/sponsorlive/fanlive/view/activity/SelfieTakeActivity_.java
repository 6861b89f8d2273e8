/*
 * Prepares SelfieTakeActivity for use, with AndroidAnnotations helpers. onCreate fills the
 * resource strings and beans, restores fromCamera from the saved state, and then sets the layout,
 * which makes onViewChanged bind the views, wire the four click targets and call initViews.
 * showMessage and showProgress are moved to the main thread, and doSave runs on the background
 * executor, so the base class can call each of them from either thread. IntentBuilder_ starts this
 * activity from a fragment, a support fragment or a context, without extras.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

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

public final class SelfieTakeActivity_
        extends SelfieTakeActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Must run while this instance's notifier is current so that the listener registration lands
     * on it. Restoring saved state comes last, after the strings and beans are set.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        tryAgainMessage = resources_.getString(R.string.error_try_again);
        unexpectedErrorMessage = resources_.getString(R.string.unexpected_error_try_again);
        unexpectedErrorWithCodeMessage = resources_.getString(R.string.unexpected_error_try_again_with_code);
        savingMessage = resources_.getString(R.string.saving);
        pictureErrorMessage = resources_.getString(R.string.picture_error_message);
        adWordsReporter = GoogleAdWordsReporter_.getInstance_(this);
        analyticsReporter = GoogleAnalyticsReporter_.getInstance_(this);
        gamingController = GamingController_.getInstance_(this);
        libraryDao = LibraryDAO_.getInstance_(this);
        restoreSavedInstanceState_(savedInstanceState);
    }

    /**
     * Stores fromCamera under the "fromCamera" key, so a permission retry after recreation still
     * knows which source to reopen.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle_) {
        super.onSaveInstanceState(bundle_);
        bundle_.putSerializable("fromCamera", fromCamera);
    }

    /**
     * On first creation the bundle is null and fromCamera keeps its current value. A bundle
     * without the key sets the field to null.
     */
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        fromCamera = ((Boolean) savedInstanceState.getSerializable("fromCamera"));
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * Posting to the main thread lets the background doSave report errors by calling showMessage
     * directly.
     */
    @Override
    void showMessage(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SelfieTakeActivity_.super.showMessage(message);
            }
        }, 0L);
    }

    @Override
    void doSave() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {
            @Override
            public void execute() {
                try {
                    SelfieTakeActivity_.super.doSave();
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
                SelfieTakeActivity_.super.showProgress();
            }
        }, 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong view type fails where the result is assigned.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in around init_ and super.onCreate and then restored.
        // setContentView comes last, so initViews runs after the base onCreate.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        setContentView(R.layout.activity_selfie_take);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids absent from the layout give null fields, and listeners are attached only to click
        // targets that exist. initViews runs last because it needs toolbar.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        image = ((ImageView) hasViews.internalFindViewById(R.id.image));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progress));
        typeLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.type_layout));
        description = ((EditText) hasViews.internalFindViewById(R.id.description));
        beforeLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.before));
        View view_back = hasViews.internalFindViewById(R.id.back);
        View view_gallery = hasViews.internalFindViewById(R.id.gallery);
        View view_camera = hasViews.internalFindViewById(R.id.camera);
        View view_save = hasViews.internalFindViewById(R.id.save);
        if (view_back != null) {
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelfieTakeActivity_.this.close();
                }
            });
        }
        if (view_gallery != null) {
            view_gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelfieTakeActivity_.this.pickFromGallery();
                }
            });
        }
        if (view_camera != null) {
            view_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelfieTakeActivity_.this.takePhoto();
                }
            });
        }
        if (view_save != null) {
            view_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelfieTakeActivity_.this.save();
                }
            });
        }
        initViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView variant notifies after setting the content, so every call binds the
        // views again and runs initViews again.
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
     * The fragment constructors take their context from fragment.getActivity(), so the fragment
     * must be attached.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SelfieTakeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(Context context) {
            super(context, SelfieTakeActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SelfieTakeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starts from the support fragment, then the platform fragment, then an Activity
            // context, so the result goes back to the caller. A context that is not an Activity
            // just starts the activity, and the request code is not used.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
