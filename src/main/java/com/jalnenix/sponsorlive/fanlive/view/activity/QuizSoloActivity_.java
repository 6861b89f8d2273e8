/*
 * Subclass of QuizSoloActivity that fills its fields and views through the AndroidAnnotations
 * runtime API and builds the intents that launch it. In onCreate it swaps in its own
 * OnViewChangedNotifier, registers itself, and loads resources, singletons and launch extras, all
 * before the parent's onCreate runs. Setting the layout then fires the notifier. That calls
 * onViewChanged, which looks up every view, attaches click listeners that forward to the parent's
 * handlers, and finally calls setupViews. The nested IntentBuilder_ writes the same four extra
 * keys that injectExtras_ reads back, so both sides depend on those key strings.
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
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.Fanlive_;
import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController_;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetQuestionsSoloResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO_;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Theme;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAdWordsReporter_;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAnalyticsReporter_;
import com.jalnenix.sponsorlive.fanlive.util.TickTockView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Acts as its own HasViews source and OnViewChangedListener, so the single notifier held below
 * calls back into this same instance once a layout is set.
 */
public final class QuizSoloActivity_
    extends QuizSoloActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each key is written by an IntentBuilder_ setter and read by injectExtras_; renaming one side
     * alone makes the extra look absent on arrival, and the field keeps its old value.
     */
    public final static String LOGO_URL_EXTRA = "logoUrl";
    public final static String SOLO_RESPONSE_EXTRA = "soloResponse";
    public final static String THEME_EXTRA = "theme";
    /**
     * The value stored under this key ends up in the quizTitle field, not in a field named after
     * the key.
     */
    public final static String TOURNM_STRING_EXTRA = "tournmString";
    /**
     * Owned per instance; the setContentView overloads call notifyViewChanged on it, and it
     * reaches only listeners registered while it was the current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Runs before super.onCreate, so the parent's onCreate already sees these resources,
     * singletons and extras; savedInstanceState is passed in but not read here.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        // Registers with whichever notifier is current; onCreate has just swapped in
        // onViewChangedNotifier_, so this registration lands there rather than on an outer
        // component's notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        tryAgainMessage = resources_.getString(R.string.error_try_again);
        currentQuestionFormat = resources_.getString(R.string.current_question);
        unexpectedErrorMessage = resources_.getString(R.string.unexpected_error_try_again);
        unexpectedErrorWithCodeMessage = resources_.getString(R.string.unexpected_error_try_again_with_code);
        // ContextCompat resolves the color against the current theme on newer platform levels and
        // falls back to a plain resource lookup on older ones.
        blueColor = ContextCompat.getColor(this, R.color.blue1);
        app = Fanlive_.getInstance();
        adWordsReporter = GoogleAdWordsReporter_.getInstance_(this);
        analyticsReporter = GoogleAnalyticsReporter_.getInstance_(this);
        gamingController = GamingController_.getInstance_(this);
        libraryDao = LibraryDAO_.getInstance_(this);
        // Extras are read last, after all resources and singletons are assigned.
        injectExtras_();
    }

    /**
     * Assigns a field only when its key is present, so a missing key keeps whatever the field held
     * before; this matters when setIntent calls this again. A null extras bundle skips all four.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(SOLO_RESPONSE_EXTRA)) {
                // The cast assumes the extra was stored as a GetQuestionsSoloResponse; any other
                // Serializable type under this key throws ClassCastException here.
                questionsResponse = ((GetQuestionsSoloResponse) extras_.getSerializable(SOLO_RESPONSE_EXTRA));
            }
            if (extras_.containsKey(LOGO_URL_EXTRA)) {
                logoUrl = extras_.getString(LOGO_URL_EXTRA);
            }
            if (extras_.containsKey(THEME_EXTRA)) {
                theme = ((Theme) extras_.getSerializable(THEME_EXTRA));
            }
            if (extras_.containsKey(TOURNM_STRING_EXTRA)) {
                quizTitle = extras_.getString(TOURNM_STRING_EXTRA);
            }
        }
    }

    /**
     * Each overload returns a new builder bound to the given caller; the kind of caller decides
     * which route startForResult takes.
     */
    public static QuizSoloActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new QuizSoloActivity_.IntentBuilder_(fragment);
    }

    public static QuizSoloActivity_.IntentBuilder_ intent(Context context) {
        return new QuizSoloActivity_.IntentBuilder_(context);
    }

    public static QuizSoloActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new QuizSoloActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Posts the parent's checkAnswer to the main thread through UiThreadExecutor, queued under the
     * empty task id with zero delay. Background callers can therefore invoke it, but the call
     * returns before the answer is actually checked.
     */
    @Override
    <T> void checkAnswer(final View view, final String answer) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The qualified super call reaches QuizSoloActivity's own implementation; a plain
                // checkAnswer call here would land in this override and post again endlessly.
                QuizSoloActivity_.super.checkAnswer(view, answer);
            }

        }
        , 0L);
    }

    /**
     * Unchecked cast to the caller's target type; a mismatch fails with ClassCastException at the
     * caller's assignment, not inside this method.
     */
    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Same main-thread posting as checkAnswer, so the next question is drawn only after
     * main-thread work that is already queued.
     */
    @Override
    <T> void showNextQuestion() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizSoloActivity_.super.showNextQuestion();
            }

        }
        , 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap in this activity's notifier so init_ registers against it, then restore the
        // previous one once the parent's onCreate has run; listeners registered during
        // super.onCreate also go to onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, and this call triggers onViewChanged, so
        // view fields stay null during the parent's onCreate.
        setContentView(R.layout.acitivty_solo_quizz);
    }

    /**
     * Runs on every setContentView; each field is reassigned from the new hierarchy, and an id
     * absent from the layout leaves its field null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        timer = ((TickTockView) hasViews.internalFindViewById(R.id.timer));
        questionText = ((TextView) hasViews.internalFindViewById(R.id.question));
        answerText1 = ((TextView) hasViews.internalFindViewById(R.id.reponse_text1));
        answerText2 = ((TextView) hasViews.internalFindViewById(R.id.reponse_text2));
        answerText3 = ((TextView) hasViews.internalFindViewById(R.id.reponse_text3));
        answerText4 = ((TextView) hasViews.internalFindViewById(R.id.reponse_text4));
        answerLayout1 = ((RelativeLayout) hasViews.internalFindViewById(R.id.reponse_layout1));
        answerLayout2 = ((RelativeLayout) hasViews.internalFindViewById(R.id.reponse_layout2));
        answerLayout3 = ((RelativeLayout) hasViews.internalFindViewById(R.id.reponse_layout3));
        answerLayout4 = ((RelativeLayout) hasViews.internalFindViewById(R.id.reponse_layout4));
        withoutImageQuestionText = ((TextView) hasViews.internalFindViewById(R.id.question_wi));
        withoutImageAnswerText1 = ((TextView) hasViews.internalFindViewById(R.id.reponse_text1_wi));
        withoutImageAnswerText2 = ((TextView) hasViews.internalFindViewById(R.id.reponse_text2_wi));
        withoutImageAnswerText3 = ((TextView) hasViews.internalFindViewById(R.id.reponse_text3_wi));
        withoutImageAnswerText4 = ((TextView) hasViews.internalFindViewById(R.id.reponse_text4_wi));
        withoutImageLayout1 = ((RelativeLayout) hasViews.internalFindViewById(R.id.reponse_layout1_wi));
        withoutImageLayout2 = ((RelativeLayout) hasViews.internalFindViewById(R.id.reponse_layout2_wi));
        withoutImageLayout3 = ((RelativeLayout) hasViews.internalFindViewById(R.id.reponse_layout3_wi));
        withoutImageLayout4 = ((RelativeLayout) hasViews.internalFindViewById(R.id.reponse_layout4_wi));
        questionImage = ((ImageView) hasViews.internalFindViewById(R.id.image));
        answerIndicator1 = ((ImageView) hasViews.internalFindViewById(R.id.answer1_ind));
        answerIndicator2 = ((ImageView) hasViews.internalFindViewById(R.id.answer2_ind));
        answerIndicator3 = ((ImageView) hasViews.internalFindViewById(R.id.answer3_ind));
        answerIndicator4 = ((ImageView) hasViews.internalFindViewById(R.id.answer4_ind));
        answerIndicator5 = ((ImageView) hasViews.internalFindViewById(R.id.answer5_ind));
        withImageContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.with_image));
        withoutImageContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.without_image));
        currentQuestionLabel = ((TextView) hasViews.internalFindViewById(R.id.current));
        logoImage = ((ImageView) hasViews.internalFindViewById(R.id.logo));
        backButton = ((ImageView) hasViews.internalFindViewById(R.id.back));
        {
            View view = backButton;
            // Without this null check, a layout lacking the back id would crash here; with it,
            // that layout simply gets no back handler.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        QuizSoloActivity_.this.onBackButtonClick();
                    }

                }
                );
            }
        }
        {
            // Each listener ignores the clicked view and calls a fixed handler chosen by position,
            // so swapping ids in the layout swaps which answer is reported.
            View view = answerLayout1;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        QuizSoloActivity_.this.onImageAnswer1Click();
                    }

                }
                );
            }
        }
        {
            View view = answerLayout2;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        QuizSoloActivity_.this.onImageAnswer2Click();
                    }

                }
                );
            }
        }
        {
            View view = answerLayout3;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        QuizSoloActivity_.this.onImageAnswer3Click();
                    }

                }
                );
            }
        }
        {
            View view = answerLayout4;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        QuizSoloActivity_.this.onImageAnswer4Click();
                    }

                }
                );
            }
        }
        {
            // The withoutImageLayout views are wired to the onAnswer handlers, and
            // answerLayout1 to 4 to the onImageAnswer handlers, exactly as named below.
            View view = withoutImageLayout1;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        QuizSoloActivity_.this.onAnswer1Click();
                    }

                }
                );
            }
        }
        {
            View view = withoutImageLayout2;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        QuizSoloActivity_.this.onAnswer2Click();
                    }

                }
                );
            }
        }
        {
            View view = withoutImageLayout3;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        QuizSoloActivity_.this.onAnswer3Click();
                    }

                }
                );
            }
        }
        {
            View view = withoutImageLayout4;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        QuizSoloActivity_.this.onAnswer4Click();
                    }

                }
                );
            }
        }
        // Called only after all views and listeners are in place, so the parent's setupViews can
        // use the bound fields that the layout provides.
        setupViews();
    }

    /**
     * All three setContentView overloads notify after the parent call, so replacing the layout in
     * any form rebinds the views and runs setupViews again.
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
     * Re-reads the extras so the fields follow getIntent() after a new intent is set; keys absent
     * from the new intent keep their old values.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Holds at most one fragment reference, set by the constructor used; which one is non-null
     * picks the start route.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<QuizSoloActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, QuizSoloActivity_.class);
        }

        /**
         * Uses the fragment's activity as context, so the fragment must be attached when the
         * builder is created.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), QuizSoloActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), QuizSoloActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Route order: support fragment, then platform fragment, then an Activity context. A
         * non-Activity context, such as the application context, falls back to plain
         * startActivity, which drops requestCode, so no result comes back. For example,
         * intent(getApplicationContext()).startForResult(5) only starts the activity.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // The support fragment route passes the intent and request code but no options
                // bundle.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ == null) {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                } else {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                }
            }
            // The returned starter wraps the builder's context, even when a fragment started the
            // activity.
            return new PostActivityStarter(context);
        }

        /**
         * Stored under LOGO_URL_EXTRA and read back into the activity's logoUrl field.
         */
        public QuizSoloActivity_.IntentBuilder_ logoUrl(String logoUrl) {
            return super.extra(LOGO_URL_EXTRA, logoUrl);
        }

        /**
         * The whole response object goes into the intent as a Serializable extra.
         */
        public QuizSoloActivity_.IntentBuilder_ soloResponse(GetQuestionsSoloResponse soloResponse) {
            return super.extra(SOLO_RESPONSE_EXTRA, soloResponse);
        }

        public QuizSoloActivity_.IntentBuilder_ theme(Theme theme) {
            return super.extra(THEME_EXTRA, theme);
        }

        /**
         * Read back into the activity's quizTitle field.
         */
        public QuizSoloActivity_.IntentBuilder_ tournmString(String tournmString) {
            return super.extra(TOURNM_STRING_EXTRA, tournmString);
        }

    }

}
