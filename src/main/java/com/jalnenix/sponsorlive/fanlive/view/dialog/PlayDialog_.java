/*
 * Extends PlayDialog so that its fields are filled and its handlers are wired at runtime. During
 * onCreate, init_ loads every format and text string and reads the type and tournamentName
 * arguments. It also obtains the LibraryDAO_ instance for libraryDao. When the view exists,
 * onViewChanged looks up the five views, attaches the cancel, play and buy handlers, and calls
 * setupViews, which needs all of that already done. FragmentBuilder_ stores the arguments under
 * the keys that injectFragmentArguments_ reads back, and its build method always returns this
 * subclass.
 */
package com.jalnenix.sponsorlive.fanlive.view.dialog;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PlayDialog_
    extends PlayDialog
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys link the builder's putters to injectFragmentArguments_; both sides must use the
     * same constant.
     */
    public final static String TYPE_ARG = "type";
    public final static String TOURNAMENT_NAME_ARG = "tournamentName";

    /**
     * onCreate makes this the current notifier so that the listener registered in init_ is
     * notified from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A parent-supplied view takes priority; otherwise dialog_play is inflated without
        // attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_play, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged after the parent's own onViewCreated has run.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Without a view every lookup returns null, which is why onViewChanged checks each button
        // before wiring it.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved and restored so that the registration in init_ only
        // affects this fragment's view.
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
        // These strings must be loaded before setupViews, because updateDescription and the token
        // text format with them.
        tokenFormat = resources_.getString(R.string.dialog_play_token);
        soloText = resources_.getString(R.string.dialog_play_solo);
        duelFormat = resources_.getString(R.string.dialog_play_duel);
        pronosticText = resources_.getString(R.string.dialog_play_pronostic);
        liveText = resources_.getString(R.string.dialog_play_live);
        logoText = resources_.getString(R.string.dialog_play_logo);
        injectFragmentArguments_();
        // libraryDao is set during onCreate, well before setupViews calls getUser on it.
        libraryDao = LibraryDAO_.getInstance_(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view fields lets the old hierarchy be collected; the next onViewChanged
        // assigns them again.
        contentView_ = null;
        tokensText = null;
        descriptionText = null;
        tournamentText = null;
        playButton = null;
        buyButton = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // setupViews uses tokensText, descriptionText, tournamentText, playButton and buyButton
        // without null checks, so the layout must contain all of them.
        tokensText = ((TextView) hasViews.internalFindViewById(R.id.tokens));
        descriptionText = ((TextView) hasViews.internalFindViewById(R.id.description));
        tournamentText = ((TextView) hasViews.internalFindViewById(R.id.tournament));
        playButton = ((Button) hasViews.internalFindViewById(R.id.play));
        buyButton = ((Button) hasViews.internalFindViewById(R.id.buy));
        // Cancel is not stored in a field because only its click handler is needed.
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
        if (playButton!= null) {
            playButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The play button always routes to onPlayClick, which reports the type and
                    // closes the dialog.
                    onPlayClick();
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
        // Runs after all lookups and handlers so the visibility rules and texts apply to wired
        // views.
        setupViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // If there are no arguments, type keeps the int default and tournamentName stays null,
        // which leaves the tournament label empty.
        if (args!= null) {
            if (args.containsKey(TOURNAMENT_NAME_ARG)) {
                tournamentName = args.getString(TOURNAMENT_NAME_ARG);
            }
            if (args.containsKey(TYPE_ARG)) {
                type = args.getInt(TYPE_ARG);
            }
        }
    }

    /**
     * Entry point for creating the dialog with arguments.
     */
    public static PlayDialog_ .FragmentBuilder_ builder() {
        return new PlayDialog_ .FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<PlayDialog_ .FragmentBuilder_, PlayDialog>
    {


        @Override
        public PlayDialog build() {
            // Returning the subclass is what makes the injection and view wiring above take
            // effect.
            PlayDialog_ fragment_ = new PlayDialog_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public PlayDialog_ .FragmentBuilder_ tournamentName(String tournamentName) {
            args.putString(TOURNAMENT_NAME_ARG, tournamentName);
            return this;
        }

        /**
         * The value is read by PlayDialog's switch, where 0 to 4 select the description.
         */
        public PlayDialog_ .FragmentBuilder_ type(int type) {
            args.putInt(TYPE_ARG, type);
            return this;
        }

    }

}
