/*
 * Subclass that supplies IntroductionActivity's injected fields before its onCreate, and builds
 * intents to launch it. init_ reads the done text and two colors from resources, creates the
 * preference wrapper and takes the application instance. onCreate runs init_ while this activity's
 * notifier is swapped in and restores the previous one afterwards. The content-view overloads
 * notify that notifier after each layout change. IntentBuilder_ decides how to start the screen
 * from the fragment or context it was built with.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.jalnenix.sponsorlive.fanlive.Fanlive_;
import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.persistence.AppPref_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IntroductionActivity_
    extends IntroductionActivity
    implements HasViews
{

    /**
     * Notifier swapped in during onCreate and fired after every setContentView call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public IntroductionActivity_() {
    }

    /**
     * Each intent overload returns a new builder; the Fragment variants keep the fragment for
     * result routing.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * Must run before super.onCreate, because IntroductionActivity.onCreate passes doneText and
     * accentColor to AppIntro there.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        // A new preference wrapper for each activity instance; onDonePressed writes the first-time
        // flag through it.
        appPref = new AppPref_(this);
        doneText = resources_.getString(R.string.done);
        accentColor = ContextCompat.getColor(this, R.color.colorAccent);
        whiteColor = ContextCompat.getColor(this, R.color.white);
        app = Fanlive_.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listener registrations made during init_ and the parent onCreate go to this activity's
        // notifier, and the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Each overload forwards to the parent and then notifies listeners that the views changed.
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
     * Unchecked cast; a missing id returns null and a wrong target type fails where the result is
     * assigned.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)(findViewById(id)));
    }

    /**
     * Builder targeting IntroductionActivity_. At most one fragment field is set, chosen by the
     * constructor.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntroductionActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, IntroductionActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), IntroductionActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), IntroductionActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launches through the support fragment, then the framework fragment, then an Activity
         * context, so the launcher receives the result. A non-Activity context only starts the
         * screen, ignoring requestCode, and the support-fragment path passes no lastOptions.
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
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
