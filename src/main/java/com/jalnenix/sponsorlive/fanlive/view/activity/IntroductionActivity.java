/*
 * Three-slide onboarding screen built on AppIntro. onCreate adds the slides and styles the pager.
 * Pressing done records that the intro was seen, opens the main screen and closes this one. The
 * annotated fields are filled by IntroductionActivity_ before this onCreate runs.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.jalnenix.sponsorlive.fanlive.Fanlive;
import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.persistence.AppPref_;
import com.jalnenix.sponsorlive.fanlive.view.fragment.IntroductionFragment;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity
public class IntroductionActivity extends AppIntro {

    @App
    Fanlive app;

    @StringRes(R.string.done)
    String doneText;

    @ColorRes(R.color.colorAccent)
    int accentColor;

    @ColorRes(R.color.white)
    int whiteColor;

    @Pref
    AppPref_ appPref;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // first slide
        addSlide(IntroductionFragment.newInstance(R.layout.fragment_intro1));

        // second slide
        addSlide(IntroductionFragment.newInstance(R.layout.fragment_intro2));

        // third slide
        addSlide(IntroductionFragment.newInstance(R.layout.fragment_intro3));

        // A transparent bottom bar and separator let the slide layouts show behind the controls.
        setBarColor(Color.TRANSPARENT);
        setSeparatorColor(Color.TRANSPARENT);
        // Hide the skip button.
        showSkipButton(false);
        // With skip hidden, the progress button is the only way forward, and it ends in the done
        // button labelled with doneText.
        setProgressButtonEnabled(true);
        setDoneText(doneText);
        setVibrate(true);
        setVibrateIntensity(30);
        setDepthAnimation();
        // Selected-dot color is the accent and unselected dots are white.
        setIndicatorColor(accentColor, Color.WHITE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        // The parent's done handling runs before the preference write and navigation below.
        super.onDonePressed(currentFragment);
        // Mark the introduction as seen.
        appPref.firstTime().put(false);
        // Start main activity.
        MainActivity_.intent(this).start();
        // Finishing removes the intro from the back stack, so Back from the main screen does not
        // return here.
        finish();
    }
}
