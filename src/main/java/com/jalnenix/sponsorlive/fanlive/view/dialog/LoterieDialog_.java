/*
 * Wraps LoterieDialog with the wiring its annotations ask for. onCreate injects the error strings,
 * the loterie argument and the GamingController. onViewChanged binds the eight views and the play
 * and cancel clicks before calling setupViews, and onDestroyView clears them again. saveLoterie is
 * moved onto a background task, while onTicketSaved and showError are posted to the main thread,
 * so a save started by a tap makes its request off the UI thread and redraws on it. The builder
 * stores the Loterie as a Serializable argument under LOTERIE_ARG.
 */
package com.jalnenix.sponsorlive.fanlive.view.dialog;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController_;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Loterie;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-form subclass of LoterieDialog: injects strings, the controller and the loterie
 * argument, binds views and clicks, and moves the annotated methods to their threads. Create it
 * through builder().
 */
public final class LoterieDialog_
    extends LoterieDialog
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key for the Loterie; the builder writes it and injectFragmentArguments_ reads it.
     */
    public final static String LOTERIE_ARG = "loterie";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_loterie, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views, hooks the clicks and runs setupViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers this fragment with whichever notifier is current, so this instance's
        // notifier is installed for the call and the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        errorConnectionOps = resources_.getString(R.string.error_connection_ops);
        errorTryAgain = resources_.getString(R.string.error_try_again);
        // Runs before setupViews, which reads loterie without a null check, so the argument must
        // be present.
        injectFragmentArguments_();
        gamingController = GamingController_.getInstance_(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing every view field is what lets onTicketSaved and showError tell, from playButton
        // being null, that a late result has no view to update.
        contentView_ = null;
        image = null;
        titleText = null;
        descriptionText = null;
        priceText = null;
        dateText = null;
        restText = null;
        playButton = null;
        loadingLayout = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        image = ((ImageView) hasViews.internalFindViewById(R.id.image));
        titleText = ((TextView) hasViews.internalFindViewById(R.id.title));
        descriptionText = ((TextView) hasViews.internalFindViewById(R.id.description));
        priceText = ((TextView) hasViews.internalFindViewById(R.id.price));
        dateText = ((TextView) hasViews.internalFindViewById(R.id.date));
        restText = ((TextView) hasViews.internalFindViewById(R.id.rest));
        playButton = ((Button) hasViews.internalFindViewById(R.id.play));
        loadingLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.loading));
        View view_cancel = hasViews.internalFindViewById(R.id.cancel);
        // Click wiring is skipped for an id the layout lacks, instead of failing.
        if (playButton!= null) {
            playButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onPlayClick();
                }

            }
            );
        }
        if (view_cancel!= null) {
            view_cancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onCancelClick();
                }

            }
            );
        }
        // Called after all the fields are bound, since setupViews and showPlayState use them
        // directly.
        setupViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey(LOTERIE_ARG)) {
                // The cast holds only if the builder stored a Loterie under this key.
                loterie = ((Loterie) args.getSerializable(LOTERIE_ARG));
            }
        }
    }

    @Override
    void saveLoterie() {
        // Queues the superclass request on BackgroundExecutor, tagged "longtask.", so the caller
        // on the main thread returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {


            @Override
            public void execute() {
                try {
                    LoterieDialog_.super.saveLoterie();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void onTicketSaved() {
        // Posted to the main thread because the background save calls it, and the superclass body
        // touches views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoterieDialog_.super.onTicketSaved();
            }
        }, 0L);
    }

    @Override
    void showError(final String message) {
        // Same hop to the main thread as onTicketSaved, since the error comes from the background
        // save and ends in a Snackbar.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoterieDialog_.super.showError(message);
            }
        }, 0L);
    }

    public static LoterieDialog_ .FragmentBuilder_ builder() {
        return new LoterieDialog_ .FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<LoterieDialog_ .FragmentBuilder_, LoterieDialog>
    {


        @Override
        public LoterieDialog build() {
            LoterieDialog_ fragment_ = new LoterieDialog_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public LoterieDialog_ .FragmentBuilder_ loterie(Loterie loterie) {
            // Stored with putSerializable, so injectFragmentArguments_ reads it back through
            // getSerializable.
            args.putSerializable(LOTERIE_ARG, loterie);
            return this;
        }

    }

}
