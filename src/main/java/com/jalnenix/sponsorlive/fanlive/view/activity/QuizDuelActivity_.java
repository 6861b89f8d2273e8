/*
 * Starts a quiz duel screen and fills in its dependencies, string and color resources, intent
 * extras and views before the inherited logic uses them. In onCreate, init_ loads the resources,
 * the shared controller, DAO and reporter instances, and the extras, and then the inherited
 * onCreate runs. Only after that is the layout set, and setting it fires onViewChanged, which
 * binds every view field, attaches click handlers to the two sets of answer layouts and finally
 * calls setupViews. checkAnswer and showNextQuestion are re-posted to the main thread.
 * IntentBuilder_ packs the duel response, logo URL and theme under the same keys that
 * injectExtras_ reads back.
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
import com.jalnenix.sponsorlive.fanlive.controller.response.GetQuestionsDuelResponse;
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

public final class QuizDuelActivity_
        extends QuizDuelActivity
        implements HasViews, OnViewChangedListener {

    /**
     * These keys are shared by IntentBuilder_ (writing) and injectExtras_ (reading). Changing one
     * side alone silently leaves the matching field unset.
     */
    public final static String DUEL_RESPONSE_EXTRA = "duelResponse";
    public final static String LOGO_URL_EXTRA = "logoUrl";
    public final static String THEME_EXTRA = "theme";
    /**
     * Per-instance notifier that collects listeners registered while it is the current static
     * notifier, and tells them when the content view changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so the registerOnViewChangedListener call in
        // init_ lands here. The previous notifier is returned so it can be put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before the inherited onCreate so resource strings, singletons and extras are
        // already set when that code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The overridden setContentView calls notifyViewChanged after inflating, which triggers
        // onViewChanged. View fields are therefore null until this line has run.
        setContentView(R.layout.acitivty_duel_quizz);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        // Registers with whichever notifier is current, which is onViewChangedNotifier_ only
        // because onCreate swapped it in first.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        tryAgainMessage = resources_.getString(R.string.error_try_again);
        currentQuestionFormat = resources_.getString(R.string.current_question);
        unexpectedErrorMessage = resources_.getString(R.string.unexpected_error_try_again);
        unexpectedErrorMessageWithCode = resources_.getString(R.string.unexpected_error_try_again_with_code);
        // ContextCompat resolves the color the same way on old and new API levels.
        blueColor = ContextCompat.getColor(this, R.color.blue1);
        app = Fanlive_.getInstance();
        adWordsReporter = GoogleAdWordsReporter_.getInstance_(this);
        analyticsReporter = GoogleAnalyticsReporter_.getInstance_(this);
        gamingController = GamingController_.getInstance_(this);
        libraryDao = LibraryDAO_.getInstance_(this);
        // Extras are read last, after all other fields are set.
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // With no extras at all, duelResponse, imageUrl and theme keep their previous values.
        if (extras_!= null) {
            // Each containsKey check keeps a missing key from overwriting a field. A key present
            // with a null value still assigns null.
            if (extras_.containsKey(DUEL_RESPONSE_EXTRA)) {
                // A serializable of another type under this key throws ClassCastException here.
                duelResponse = ((GetQuestionsDuelResponse) extras_.getSerializable(DUEL_RESPONSE_EXTRA));
            }
            if (extras_.containsKey(LOGO_URL_EXTRA)) {
                imageUrl = extras_.getString(LOGO_URL_EXTRA);
            }
            if (extras_.containsKey(THEME_EXTRA)) {
                theme = ((Theme) extras_.getSerializable(THEME_EXTRA));
            }
        }
    }

    /**
     * All three setContentView overloads notify after the inherited call, so views are rebound
     * whichever one is used.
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
     * Re-reads extras so the fields follow the new intent. Keys absent from it leave the older
     * values in place.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups return null for ids missing from the inflated layout, so each field may be null.
        // That is why each listener below is attached only after a null check.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        timer = ((TickTockView) hasViews.internalFindViewById(R.id.timer));
        questionText = ((TextView) hasViews.internalFindViewById(R.id.question));
        answer1Text = ((TextView) hasViews.internalFindViewById(R.id.reponse_text1));
        answer2Text = ((TextView) hasViews.internalFindViewById(R.id.reponse_text2));
        answer3Text = ((TextView) hasViews.internalFindViewById(R.id.reponse_text3));
        answer4Text = ((TextView) hasViews.internalFindViewById(R.id.reponse_text4));
        answerLayout1 = ((RelativeLayout) hasViews.internalFindViewById(R.id.reponse_layout1));
        answerLayout2 = ((RelativeLayout) hasViews.internalFindViewById(R.id.reponse_layout2));
        answerLayout3 = ((RelativeLayout) hasViews.internalFindViewById(R.id.reponse_layout3));
        answerLayout4 = ((RelativeLayout) hasViews.internalFindViewById(R.id.reponse_layout4));
        noImageQuestionText = ((TextView) hasViews.internalFindViewById(R.id.question_wi));
        noImageAnswer1Text = ((TextView) hasViews.internalFindViewById(R.id.reponse_text1_wi));
        noImageAnswer2Text = ((TextView) hasViews.internalFindViewById(R.id.reponse_text2_wi));
        noImageAnswer3Text = ((TextView) hasViews.internalFindViewById(R.id.reponse_text3_wi));
        noImageAnswer4Text = ((TextView) hasViews.internalFindViewById(R.id.reponse_text4_wi));
        noImageAnswerLayout1 = ((RelativeLayout) hasViews.internalFindViewById(R.id.reponse_layout1_wi));
        noImageAnswerLayout2 = ((RelativeLayout) hasViews.internalFindViewById(R.id.reponse_layout2_wi));
        noImageAnswerLayout3 = ((RelativeLayout) hasViews.internalFindViewById(R.id.reponse_layout3_wi));
        noImageAnswerLayout4 = ((RelativeLayout) hasViews.internalFindViewById(R.id.reponse_layout4_wi));
        questionImage = ((ImageView) hasViews.internalFindViewById(R.id.image));
        answer1Indicator = ((ImageView) hasViews.internalFindViewById(R.id.answer1_ind));
        answer2Indicator = ((ImageView) hasViews.internalFindViewById(R.id.answer2_ind));
        answer3Indicator = ((ImageView) hasViews.internalFindViewById(R.id.answer3_ind));
        answer4Indicator = ((ImageView) hasViews.internalFindViewById(R.id.answer4_ind));
        answer5Indicator = ((ImageView) hasViews.internalFindViewById(R.id.answer5_ind));
        withImageLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.with_image));
        withoutImageLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.without_image));
        currentQuestionText = ((TextView) hasViews.internalFindViewById(R.id.current));
        logoView = ((ImageView) hasViews.internalFindViewById(R.id.logo));
        backButton = ((ImageView) hasViews.internalFindViewById(R.id.back));
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuizDuelActivity_.this.onBackButtonClick();
                }
            });
        }
        // The four layouts in the with-image set route to onAnswerNClick, and the four "_wi"
        // layouts route to onNoImageAnswerNClick. Which set the user sees depends on the inherited
        // code.
        if (answerLayout1!= null) {
            answerLayout1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuizDuelActivity_.this.onAnswer1Click();
                }
            });
        }
        if (answerLayout2!= null) {
            answerLayout2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuizDuelActivity_.this.onAnswer2Click();
                }
            });
        }
        if (answerLayout3!= null) {
            answerLayout3.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuizDuelActivity_.this.onAnswer3Click();
                }
            });
        }
        if (answerLayout4!= null) {
            answerLayout4.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuizDuelActivity_.this.onAnswer4Click();
                }
            });
        }
        if (noImageAnswerLayout1!= null) {
            noImageAnswerLayout1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuizDuelActivity_.this.onNoImageAnswer1Click();
                }
            });
        }
        if (noImageAnswerLayout2!= null) {
            noImageAnswerLayout2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuizDuelActivity_.this.onNoImageAnswer2Click();
                }
            });
        }
        if (noImageAnswerLayout3!= null) {
            noImageAnswerLayout3.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuizDuelActivity_.this.onNoImageAnswer3Click();
                }
            });
        }
        if (noImageAnswerLayout4!= null) {
            noImageAnswerLayout4.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuizDuelActivity_.this.onNoImageAnswer4Click();
                }
            });
        }
        // Called last, once every field is bound and every handler attached.
        setupViews();
    }

    @Override
    <T> void checkAnswer(final View view, final String answer) {
        // Posts the inherited checkAnswer to the main thread's queue with an empty id and zero
        // delay. It then runs on a later turn of the message loop, not inside the caller.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The qualified super call reaches the inherited method; a plain call would
                // re-enter this override and post again endlessly.
                QuizDuelActivity_ .super.checkAnswer(view, answer);
            }
        }, 0);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong T only fails with ClassCastException where the caller
        // assigns the result.
        return ((T)findViewById(id));
    }

    @Override
    <T> void showNextQuestion() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                QuizDuelActivity_ .super.showNextQuestion();
            }
        }, 0);
    }

    /**
     * Three entry points, one per kind of caller. The kind decides how startForResult launches the
     * screen.
     */
    public static QuizDuelActivity_.IntentBuilder_ intent(Context context) {
        return new QuizDuelActivity_.IntentBuilder_(context);
    }

    public static QuizDuelActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new QuizDuelActivity_.IntentBuilder_(supportFragment);
    }

    public static QuizDuelActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new QuizDuelActivity_.IntentBuilder_(fragment);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<QuizDuelActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, by the constructor used; both stay null for the Context
         * constructor.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, QuizDuelActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), QuizDuelActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), QuizDuelActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launch order: support fragment first, then framework fragment, then an Activity context
         * with a request code, and otherwise a plain startActivity.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // lastOptions is passed here and in the Activity branch, but not to the
                    // support fragment call.
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so requestCode is
                        // dropped on this path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context so the caller can follow up after
            // launch.
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores one extra under its shared key and returns this builder for chaining.
         * The cast narrows the base class's return type.
         */
        public QuizDuelActivity_.IntentBuilder_ duelResponse(GetQuestionsDuelResponse duelResponse) {
            return ((QuizDuelActivity_.IntentBuilder_) super.extra(DUEL_RESPONSE_EXTRA, duelResponse));
        }

        public QuizDuelActivity_.IntentBuilder_ logoUrl(String logoUrl) {
            return ((QuizDuelActivity_.IntentBuilder_) super.extra(LOGO_URL_EXTRA, logoUrl));
        }

        public QuizDuelActivity_.IntentBuilder_ theme(Theme theme) {
            return ((QuizDuelActivity_.IntentBuilder_) super.extra(THEME_EXTRA, theme));
        }
    }

}
