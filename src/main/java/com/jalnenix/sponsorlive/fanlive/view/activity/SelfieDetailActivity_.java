/*
 * Subclass that provides SelfieDetailActivity's runtime behaviour. It reads the selfie and mine
 * extras, fills string resources and shared beans, binds thirteen view fields and three click
 * handlers, and sends the annotated methods to their threads. onCreate makes this notifier current
 * while init_ registers the activity, restores the previous notifier after super.onCreate, and
 * then sets the layout, which fires onViewChanged and, through it, setupViews. likeSelfie runs on
 * BackgroundExecutor; showError, updateViews, showProgress and showLikeResult are posted to the
 * main thread, so the background task can ask for view changes.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController_;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO_;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Selfie;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAdWordsReporter_;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAnalyticsReporter_;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelfieDetailActivity_ extends SelfieDetailActivity implements HasViews, OnViewChangedListener {

    /**
     * Keys shared by the builder's mine and selfie methods and by injectExtras_; a value stored
     * under any other key is not read back.
     */
    public static final String MINE_EXTRA = "mine";
    public static final String SELFIE_EXTRA = "selfie";
    /**
     * Owned by this activity; it holds the listener registered in init_ and is fired by each
     * setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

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
     * Runs before super.onCreate so strings, beans and extras are set before base code reads them;
     * savedInstanceState is not read.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        tryAgainMessage = resources_.getString(R.string.error_try_again);
        errorTryAgain = resources_.getString(R.string.unexpected_error_try_again);
        errorWithCode = resources_.getString(R.string.unexpected_error_try_again_with_code);
        likesLabel = resources_.getString(R.string.likes);
        likedMessage = resources_.getString(R.string.item_successfully_liked);
        dislikedMessage = resources_.getString(R.string.item_successfully_disliked);
        winMessage = resources_.getString(R.string.selfie_you_win);
        adWordsReporter = GoogleAdWordsReporter_.getInstance_(this);
        analyticsReporter = GoogleAnalyticsReporter_.getInstance_(this);
        gamingController = GamingController_.getInstance_(this);
        libraryDao = LibraryDAO_.getInstance_(this);
        // Reading extras here puts selfie and mine in place before setupViews and updateViews use
        // them.
        injectExtras_();
    }

    /**
     * A missing bundle or key leaves the field unchanged, which on first creation means null.
     * Values are read with getSerializable and cast, so they must have been stored as those types
     * under these keys.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(SELFIE_EXTRA)) {
                selfie = ((Selfie) extras_.getSerializable(SELFIE_EXTRA));
            }
            if (extras_.containsKey(MINE_EXTRA)) {
                mine = ((Boolean) extras_.getSerializable(MINE_EXTRA));
            }
        }
    }

    @Override
    void likeSelfie(final String selfieId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {
            public void execute() {
                try {
                    SelfieDetailActivity_.super.likeSelfie(selfieId);
                } catch (Throwable e) {
                    // Failures go to the default uncaught exception handler, so they are reported
                    // like a crash rather than stopping inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Posted to the main thread with zero delay so the background like task can show the error.
     */
    @Override
    void showError(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SelfieDetailActivity_.super.showError(message);
            }
        }, 0L);
    }

    /**
     * Posting means the body runs after the current main-thread work. Because setupViews calls
     * this during onCreate, the views are filled only after onCreate returns.
     */
    @Override
    <T> void updateViews() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SelfieDetailActivity_.super.updateViews();
            }
        }, 0L);
    }

    /**
     * Also posted when onLikeClicked calls it on the main thread, so the visibility change happens
     * on a later pass.
     */
    @Override
    void showProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SelfieDetailActivity_.super.showProgress();
            }
        }, 0L);
    }

    /**
     * Posted so the background task can report the like result.
     */
    @Override
    void showLikeResult() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SelfieDetailActivity_.super.showLikeResult();
            }
        }, 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registrations made during init_ and super.onCreate land on this activity's notifier; the
        // previous one is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged, and through it setupViews, once the base
        // onCreate has finished.
        setContentView(R.layout.activity_selfie_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies after the base call, so new content is re-bound and setupViews
        // runs again.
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
    public void setIntent(Intent newIntent) {
        // Re-reads extras whenever the intent is replaced, so selfie and mine follow the new
        // intent; views are not refreshed here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids absent from the layout give null fields; listeners below are attached only to views
        // that exist.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progress));
        selfieImage = ((ImageView) hasViews.internalFindViewById(R.id.image));
        nameView = ((TextView) hasViews.internalFindViewById(R.id.name));
        dateView = ((TextView) hasViews.internalFindViewById(R.id.date));
        descriptionView = ((TextView) hasViews.internalFindViewById(R.id.description));
        likesView = ((TextView) hasViews.internalFindViewById(R.id.likes));
        rankView = ((TextView) hasViews.internalFindViewById(R.id.rank));
        pointsView = ((TextView) hasViews.internalFindViewById(R.id.points));
        likeButton = ((FloatingActionButton) hasViews.internalFindViewById(R.id.like));
        userImage = ((CircleImageView) hasViews.internalFindViewById(R.id.user));
        teamImage = ((CircleImageView) hasViews.internalFindViewById(R.id.team));
        resultImage = ((ImageView) hasViews.internalFindViewById(R.id.result));
        View view_back2 = hasViews.internalFindViewById(R.id.back);
        if (view_back2 != null) {
            view_back2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelfieDetailActivity_.this.onBackClicked();
                }
            });
        }
        if (likeButton != null) {
            likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelfieDetailActivity_.this.onLikeClicked();
                }
            });
        }
        if (resultImage != null) {
            resultImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelfieDetailActivity_.this.onResultsClicked();
                }
            });
        }
        // Called last so setupViews and updateViews see every bound field.
        setupViews();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, SelfieDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context for the intent.
            super(fragment.getActivity(), SelfieDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SelfieDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        public SelfieDetailActivity_.IntentBuilder_ mine(Boolean mine) {
            // Stored under MINE_EXTRA, the key injectExtras_ reads back.
            return super.extra(MINE_EXTRA, mine);
        }

        public SelfieDetailActivity_.IntentBuilder_ selfie(Selfie selfie) {
            // Stored under SELFIE_EXTRA, read back with getSerializable.
            return super.extra(SELFIE_EXTRA, selfie);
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
            return new PostActivityStarter(context);
        }

    }

}
