/*
 * Extends PronosticDialog so that its fields are filled and its handlers are wired at runtime.
 * init_ runs during onCreate: it loads five strings, reads the match and position arguments, and
 * obtains libraryDao from LibraryDAO_. onCreateView supplies the dialog_pronostic layout if the
 * parent returns none. onViewCreated then fires onViewChanged, which looks up twelve views, wires
 * six click handlers and calls setupViews. FragmentBuilder_ writes the arguments under the keys
 * injectFragmentArguments_ reads, and its build method always creates this subclass.
 */
package com.jalnenix.sponsorlive.fanlive.view.dialog;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO_;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Pronostic;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PronosticDialog_
    extends PronosticDialog
    implements HasViews, OnViewChangedListener
{

    /**
     * Shared between the builder's putters and injectFragmentArguments_; a mismatch would leave
     * match null and crash setupViews.
     */
    public final static String MATCH_ARG = "match";
    public final static String POSITION_ARG = "position";

    /**
     * Made current in onCreate so the listener registered in init_ is fired when the view is
     * ready.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent is kept; otherwise the layout is inflated and left for the
        // fragment machinery to attach.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_pronostic, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers the view lookups only after the parent has completed onViewCreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups return null when there is no view, and each click wiring below checks for that.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs before super.onCreate and under this notifier; the previous notifier is
        // restored so the registration stays scoped to this fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        // getActivity is used for resources and the DAO, so this fragment must be attached by the
        // time onCreate runs.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        errorConnectionOps = resources_.getString(R.string.error_connection_ops);
        errorTryAgain = resources_.getString(R.string.error_try_again);
        errorMessage = resources_.getString(R.string.pronostic_error_message);
        unexpectedErrorMessage = resources_.getString(R.string.unexpected_error_try_again);
        // restTokensFormat is used by setupViews, so it has to be loaded here during onCreate.
        restTokensFormat = resources_.getString(R.string.rest_tokens);
        injectFragmentArguments_();
        // libraryDao is ready before setupViews reads the user from it.
        libraryDao = LibraryDAO_.getInstance_(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All view fields are cleared so the destroyed hierarchy can be collected; onViewChanged
        // assigns them again for a new view.
        contentView_ = null;
        contentLayout = null;
        name1Text = null;
        name2Text = null;
        logo1Image = null;
        logo2Image = null;
        winner0Button = null;
        winner1Button = null;
        winner2Button = null;
        dateText = null;
        tokensText = null;
        playButton = null;
        buyButton = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // setupViews and resetWinnerButtons use these fields without null checks, so the layout
        // must provide the ids they use.
        contentLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.content));
        name1Text = ((TextView) hasViews.internalFindViewById(R.id.name1));
        name2Text = ((TextView) hasViews.internalFindViewById(R.id.name2));
        logo1Image = ((CircleImageView) hasViews.internalFindViewById(R.id.logo1));
        logo2Image = ((CircleImageView) hasViews.internalFindViewById(R.id.logo2));
        winner0Button = ((Button) hasViews.internalFindViewById(R.id.winner0));
        winner1Button = ((Button) hasViews.internalFindViewById(R.id.winner1));
        winner2Button = ((Button) hasViews.internalFindViewById(R.id.winner2));
        dateText = ((TextView) hasViews.internalFindViewById(R.id.date));
        tokensText = ((TextView) hasViews.internalFindViewById(R.id.tokens));
        playButton = ((Button) hasViews.internalFindViewById(R.id.play));
        buyButton = ((Button) hasViews.internalFindViewById(R.id.buy));
        // Cancel only needs a handler, so it is not kept in a field.
        View view_cancel = hasViews.internalFindViewById(R.id.cancel);
        if (view_cancel!= null) {
            view_cancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onCancelClick();
                }

            }
            );
        }
        // The play button saves the prediction, so it routes to onSaveClick, which ignores the tap
        // until a winner is chosen.
        if (playButton!= null) {
            playButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onSaveClick();
                }

            }
            );
        }
        if (buyButton!= null) {
            buyButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onBuyClick();
                }

            }
            );
        }
        // Each winner button sets its own index, 0, 1 or 2, in selectedWinner through its click
        // method.
        if (winner0Button!= null) {
            winner0Button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onWinner0Click();
                }

            }
            );
        }
        if (winner1Button!= null) {
            winner1Button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onWinner1Click();
                }

            }
            );
        }
        if (winner2Button!= null) {
            winner2Button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onWinner2Click();
                }

            }
            );
        }
        // Runs last so the texts, images and button visibility are applied to fully wired views.
        setupViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // If match is missing it stays null and setupViews fails when it reads the team logos.
        if (args!= null) {
            if (args.containsKey(MATCH_ARG)) {
                // Cast back from the Serializable stored by the builder's match method.
                match = ((Pronostic) args.getSerializable(MATCH_ARG));
            }
            if (args.containsKey(POSITION_ARG)) {
                position = args.getInt(POSITION_ARG);
            }
        }
    }

    /**
     * Entry point for creating the dialog with its match and position.
     */
    public static PronosticDialog_ .FragmentBuilder_ builder() {
        return new PronosticDialog_ .FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<PronosticDialog_ .FragmentBuilder_, PronosticDialog>
    {


        @Override
        public PronosticDialog build() {
            // Building the subclass is what makes injectFragmentArguments_ and onViewChanged run
            // for the returned fragment.
            PronosticDialog_ fragment_ = new PronosticDialog_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public PronosticDialog_ .FragmentBuilder_ match(Pronostic match) {
            // Pronostic is stored as Serializable under MATCH_ARG.
            args.putSerializable(MATCH_ARG, match);
            return this;
        }

        public PronosticDialog_ .FragmentBuilder_ position(int position) {
            // The position is only carried through to onSave, unchanged.
            args.putInt(POSITION_ARG, position);
            return this;
        }

    }

}
