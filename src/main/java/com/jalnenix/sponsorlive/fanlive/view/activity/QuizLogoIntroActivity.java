/*
 * Intro screen for the logo quiz: back closes it, and play opens QuizLogoActivity_ and then closes
 * it.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.support.v7.widget.Toolbar;

import com.jalnenix.sponsorlive.fanlive.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_quiz_logo_intro)
public class QuizLogoIntroActivity extends BaseActivity {


    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @AfterViews
    @Override
    void setupToolbar() {
        super.setupToolbar();
        setSupportActionBar(toolbar);
    }

    @Click(R.id.back)
    void onBackClick() {
        finish();
    }

    @Click(R.id.play)
    void onPlayClick() {
        // Finishing after start means leaving the quiz does not return to this intro.
        QuizLogoActivity_.intent(this).start();
        finish();
    }
}
