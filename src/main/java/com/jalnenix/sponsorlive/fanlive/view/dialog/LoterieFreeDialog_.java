/*
 * Extends LoterieFreeDialog so that its fields are filled and its handlers are wired at runtime.
 * onCreate loads two error strings and reads the loterie and position arguments. onCreateView
 * inflates dialog_loterie_free if the parent returns no view. onViewCreated then fires
 * onViewChanged, which looks up six views, attaches four click handlers and finally calls
 * setupViews. loadTickets and showLoading hand the parent's work to the main thread through
 * UiThreadExecutor. FragmentBuilder_ writes arguments under the same keys that
 * injectFragmentArguments_ reads back.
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

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Loterie;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoterieFreeDialog_
    extends LoterieFreeDialog
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by the builder's putters and injectFragmentArguments_, so both sides
     * must use the same constant or the value is silently lost.
     */
    public final static String LOTERIE_ARG = "loterie";
    public final static String POSITION_ARG = "position";

    /**
     * Belongs to this instance; onCreate installs it as the current notifier so that the
     * registration made in init_ is attached here and fired from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent wins; otherwise the layout is inflated with attachToRoot
        // false, because the fragment machinery attaches the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_loterie_free, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the parent finishes its own view setup before the fields are looked
        // up and setupViews is called.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no view, so each lookup yields null
        // and onViewChanged skips listener wiring for it.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs while this instance's notifier is current and before super.onCreate, so the
        // strings and arguments are set before any parent code sees them; the previous notifier is
        // put back afterwards.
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
        injectFragmentArguments_();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets the old hierarchy be collected while the fragment
        // object lives on; onViewChanged reassigns them when a new view is created.
        contentView_ = null;
        shareLayout = null;
        watchLayout = null;
        ticket1Image = null;
        ticket2Image = null;
        confirmButton = null;
        loadingLayout = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        shareLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.share));
        watchLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.watch));
        ticket1Image = ((ImageView) hasViews.internalFindViewById(R.id.ticket1));
        ticket2Image = ((ImageView) hasViews.internalFindViewById(R.id.ticket2));
        confirmButton = ((Button) hasViews.internalFindViewById(R.id.confirm));
        loadingLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.loading));
        // Cancel is not kept in a field; only its click handler is needed.
        View view_cancel = hasViews.internalFindViewById(R.id.cancel);
        if (confirmButton!= null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onConfirmClick();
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
        if (watchLayout!= null) {
            watchLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onWatchClick();
                }

            }
            );
        }
        if (shareLayout!= null) {
            shareLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onShareClick();
                }

            }
            );
        }
        // Called last so that every view field and click handler is already in place when setup
        // code uses them.
        setupViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // With no arguments, or a missing key, loterie and position keep whatever value the parent
        // class gave them.
        if (args!= null) {
            if (args.containsKey(LOTERIE_ARG)) {
                loterie = ((Loterie) args.getSerializable(LOTERIE_ARG));
            }
            if (args.containsKey(POSITION_ARG)) {
                position = args.getInt(POSITION_ARG);
            }
        }
    }

    @Override
    void loadTickets() {
        // Posts the parent's loadTickets to the main thread so callers on a worker thread do not
        // touch views directly.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoterieFreeDialog_.super.loadTickets();
            }
        }, 0L);
    }

    @Override
    void showLoading() {
        // Same main-thread hand-off as loadTickets, applied to the parent's showLoading.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoterieFreeDialog_.super.showLoading();
            }
        }, 0L);
    }

    public static LoterieFreeDialog_ .FragmentBuilder_ builder() {
        return new LoterieFreeDialog_ .FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<LoterieFreeDialog_ .FragmentBuilder_, LoterieFreeDialog>
    {


        @Override
        public LoterieFreeDialog build() {
            // Always creates this subclass, so the wiring above applies even though the return
            // type is the parent class.
            LoterieFreeDialog_ fragment_ = new LoterieFreeDialog_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public LoterieFreeDialog_ .FragmentBuilder_ loterie(Loterie loterie) {
            // The value is stored as Serializable and cast back to Loterie in
            // injectFragmentArguments_.
            args.putSerializable(LOTERIE_ARG, loterie);
            return this;
        }

        public LoterieFreeDialog_ .FragmentBuilder_ position(int position) {
            args.putInt(POSITION_ARG, position);
            return this;
        }

    }

}
