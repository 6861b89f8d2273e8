/*
 * Extends RankActivity so that base fields are filled before the parent's onCreate and views are
 * bound once the layout is set. onCreate makes this instance's notifier current around init_ and
 * super.onCreate, then sets the activity_rank layout. Each setContentView overload triggers
 * onViewChanged, which binds toolbar, tabs and pager, wires the back view to onBackClicked and
 * calls setupViews. IntentBuilder_ starts this class from a context, a platform fragment or a
 * support fragment, and it sets no extras.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAdWordsReporter_;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAnalyticsReporter_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RankActivity_
    extends RankActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects this activity as a listener during onCreate and calls onViewChanged on it after
     * each setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Sets only fields inherited from the base activity, the two error strings and the two
     * reporter singletons. It runs before super.onCreate, so the base onCreate can read them.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        tryAgainMessage = resources_.getString(R.string.error_try_again);
        adWordsReporter = GoogleAdWordsReporter_.getInstance_(this);
        analyticsReporter = GoogleAnalyticsReporter_.getInstance_(this);
    }

    public static RankActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new RankActivity_.IntentBuilder_(fragment);
    }

    public static RankActivity_.IntentBuilder_ intent(Context context) {
        return new RankActivity_.IntentBuilder_(context);
    }

    public static RankActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new RankActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * The unchecked cast lets the caller pick the view type; a wrong type shows up only as a
     * ClassCastException where the caller assigns the result.
     */
    public<T extends View >T internalFindViewById(int id) {
        return((T) findViewById(id));
    }

    /**
     * The notifier swap surrounds init_ and super.onCreate so that listener registration reaches
     * this instance, and the previous notifier is then restored. Views are bound only by the
     * setContentView call at the end.
     */
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_rank);
    }

    /**
     * A missing id leaves its field null; setupViews would then fail when it uses toolbar, tabs or
     * pager, so the layout must contain all three.
     */
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tabs = ((TabLayout) hasViews.internalFindViewById(R.id.tabs));
        pager = ((ViewPager) hasViews.internalFindViewById(R.id.pager));
        {
            // The back handler is attached only if the layout has that view.
            View view = hasViews.internalFindViewById(R.id.back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        onBackClicked();
                    }
                });
            }
        }
        setupViews();
    }

    /**
     * Notifying after the parent sets the content makes onViewChanged see the new views; every
     * later call rebinds the fields and runs setupViews again, which builds a new pager adapter.
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Has no extra setters: the rank screen reads nothing from its intent.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<RankActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), RankActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(Context context) {
            super(context, RankActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), RankActivity_.class);
            fragmentSupport_ = supportFragment;
        }

        /**
         * Tries the support fragment first, then the platform fragment, then an Activity context.
         * A plain Context starts the activity without a result, and the request code is not used.
         */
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
