/*
 * Wires ClubsLeagueActivity to its screen. It reads two strings and two reporter helpers, copies
 * the "league" extra from the launch Intent into the league field, and binds the toolbar, tabs,
 * pager, logo and name views. setupViews runs only after those steps. IntentBuilder_ is the
 * matching way to start this activity: league() stores the League under the same "league" key that
 * injectExtras_ reads, and startForResult sends the result back to whichever fragment or activity
 * started it.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.persistence.model.League;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAdWordsReporter_;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAnalyticsReporter_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClubsLeagueActivity_
        extends ClubsLeagueActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * The key that league() writes to the Intent and injectExtras_ reads; the code uses the
     * literal "league" in both places.
     */
    public final static String LEAGUE_EXTRA = "league";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static IntentBuilder_ intent(Context context) {
        return new ClubsLeagueActivity_.IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ClubsLeagueActivity_.IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ClubsLeagueActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sends listeners registered during init_ and super.onCreate to this instance's notifier,
        // then puts the previous one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must come before setContentView at the end of onCreate, because that call reaches
        // setupViews, which dereferences league.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call notifies onViewChanged, which binds the views and then runs setupViews.
        setContentView(R.layout.activity_league);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        tryAgainMessage = resources_.getString(R.string.error_try_again);
        adWordsReporter = GoogleAdWordsReporter_.getInstance_(this);
        analyticsReporter = GoogleAnalyticsReporter_.getInstance_(this);
        injectExtras_();
    }

    private void injectExtras_() {
        // getExtras is null when the Intent carries no extras; league then keeps its current
        // value, which is null on first creation.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // Only overwrites league when the key is present, so an Intent without it leaves the
            // field unchanged.
            if (extras_.containsKey("league")) {
                league = ((League) extras_.getSerializable("league"));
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

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // An unchecked cast: a layout view of another type fails only at the assignment in
        // onViewChanged.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        tabs = (TabLayout) hasViews.internalFindViewById(R.id.tabs);
        pager = (ViewPager) hasViews.internalFindViewById(R.id.pager);
        leagueLogo = (ImageView) hasViews.internalFindViewById(R.id.league_logo);
        leagueName = (TextView) hasViews.internalFindViewById(R.id.league_name);
        // The back view is used only to attach the click listener, so it is not kept as a field.
        View view_back = hasViews.internalFindViewById(R.id.back);
        if (view_back != null) {
            view_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onBackClick();
                }

            });
        }
        // Runs after every view field is set, so the header and pager exist when setupViews uses
        // them.
        setupViews();
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras whenever the Intent is replaced, so league follows the newest
        // Intent; the views are not set up again here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ClubsLeagueActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ClubsLeagueActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ClubsLeagueActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Sends the result to the support fragment first, then the platform fragment, then the
            // context if it is an Activity; a plain Context just starts the activity, and no
            // result comes back.
            if (fragmentSupport_!= null) {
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

        public IntentBuilder_ league(League league) {
            // The cast only restores the builder's own type for chaining; the value travels in the
            // Intent under "league", so League must be storable there as a Serializable.
            return ((IntentBuilder_) super.extra("league", league));
        }

    }

}
