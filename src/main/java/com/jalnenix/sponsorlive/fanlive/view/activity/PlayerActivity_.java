/*
 * Subclass of PlayerActivity that fills its resource fields, reporters and Player extra before the
 * base onCreate runs. Once the layout is set, it binds the views and the back button and calls
 * setUpContent. The static intent methods and IntentBuilder_ create the launch Intent, and
 * player() stores the Player under the key that injectExtras_ reads back.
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
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Player;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAdWordsReporter_;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAnalyticsReporter_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PlayerActivity_ extends PlayerActivity implements HasViews, OnViewChangedListener {

    /**
     * Bundle key shared by the builder's player() and injectExtras_.
     */
    public static final String PLAYER_EXTRA = "player";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Called from onCreate before the base onCreate, while this activity's notifier is current. So
     * the registration below targets onViewChangedNotifier_, and the fields exist before any base
     * code reads them.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        tryAgainMessage = resources_.getString(R.string.error_try_again);
        unexpectedErrorMessage = resources_.getString(R.string.unexpected_error_try_again);
        unexpectedErrorMessageWithCode = resources_.getString(R.string.unexpected_error_try_again_with_code);
        blueColor = ContextCompat.getColor(this, R.color.blue1);
        adWordsReporter = GoogleAdWordsReporter_.getInstance_(this);
        analyticsReporter = GoogleAnalyticsReporter_.getInstance_(this);
        // The extra is read last here, and read again on each setIntent.
        injectExtras_();
    }

    /**
     * Leaves player unchanged when the intent has no extras or no player key. A launch without the
     * key therefore leaves player null, which setUpContent does not allow.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(PLAYER_EXTRA)) {
                // The Player travels as a Serializable. The cast fails with ClassCastException if
                // another type was stored under this key.
                this.player = ((Player) extras_.getSerializable(PLAYER_EXTRA));
            }
        }
    }

    public static PlayerActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new PlayerActivity_.IntentBuilder_(supportFragment);
    }

    public static PlayerActivity_.IntentBuilder_ intent(Context context) {
        return new PlayerActivity_.IntentBuilder_(context);
    }

    public static PlayerActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PlayerActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Unchecked cast, so requesting the wrong view type fails at the assignment in onViewChanged.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * The swap, init, restore sequence keeps the listener on this instance's notifier and leaves
     * the static current notifier unchanged. setContentView runs afterwards, so onViewChanged sees
     * the initialised fields and the injected player.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        setContentView(R.layout.activity_player);
    }

    /**
     * Binds the fields and wires the back view to onBackClicked only if the layout has that view.
     * setUpContent is called last, so content is filled only after every field is set.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        statList = ((RecyclerView) hasViews.internalFindViewById(R.id.list));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progress));
        displayName = ((TextView) hasViews.internalFindViewById(R.id.name));
        countryName = ((TextView) hasViews.internalFindViewById(R.id.country));
        firstName = ((TextView) hasViews.internalFindViewById(R.id.first_name));
        lastName = ((TextView) hasViews.internalFindViewById(R.id.last_name));
        position = ((TextView) hasViews.internalFindViewById(R.id.position));
        shirtNumber = ((TextView) hasViews.internalFindViewById(R.id.number));
        playerPicture = ((ImageView) hasViews.internalFindViewById(R.id.picture));
        teamLogo = ((ImageView) hasViews.internalFindViewById(R.id.team));
        View view_back = hasViews.internalFindViewById(R.id.back);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlayerActivity_.this.onBackClicked();
                }
            });
        }
        setUpContent();
    }

    /**
     * Every overload notifies after the base call, so a new content view rebinds the fields and
     * runs setUpContent again.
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

    /**
     * Re-reads the player extra so the field follows a replaced intent.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Launch builder that records a support or platform fragment, so startForResult can route the
     * result to it.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<PlayerActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        /**
         * The fragment must already be attached, because its activity becomes the builder's
         * context.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PlayerActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(Context context) {
            super(context, PlayerActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PlayerActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Puts the Player under PLAYER_EXTRA as a Serializable, the form injectExtras_ casts back.
         */
        public PlayerActivity_.IntentBuilder_ player(Player player) {
            return super.extra(PLAYER_EXTRA, player);
        }

        /**
         * Same routing as the MainActivity_ builder: support fragment, then platform fragment,
         * then an Activity context for a result, otherwise a plain start where requestCode is
         * ignored.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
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
            return new PostActivityStarter(context);
        }

    }

}
