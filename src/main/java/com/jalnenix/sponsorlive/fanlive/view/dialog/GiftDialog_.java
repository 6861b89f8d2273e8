/*
 * Completes GiftDialog at runtime: it fills the base error strings and the gift argument in
 * onCreate and binds the four views and the cancel button once the view exists. onCreate registers
 * this fragment with its own view-change notifier, and onViewCreated fires it, so onViewChanged
 * sets the fields before it calls setupViews. The builder stores the gift in the arguments bundle,
 * and injection reads it back.
 */
package com.jalnenix.sponsorlive.fanlive.view.dialog;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Gift;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-form subclass of GiftDialog: injects strings and the gift argument, and binds views and
 * clicks. Create it through builder().
 */
public final class GiftDialog_
    extends GiftDialog
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key written by the builder and read by injectFragmentArguments_.
     */
    public final static String GIFT_ARG = "gift";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent supplies no view here, so the gift layout is inflated and kept for lookups.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_gift, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
        // This fragment's notifier is current only during init_, so the registration there belongs
        // to this instance; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The base dialog's error strings are loaded here too, although this dialog makes no
        // requests.
        errorConnectionOps = resources_.getString(R.string.error_connection_ops);
        errorTryAgain = resources_.getString(R.string.error_try_again);
        // The gift is read in onCreate, before setupViews needs it; a missing key leaves it null.
        injectFragmentArguments_();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All view references go with the view and point at nothing until the next onViewChanged.
        contentView_ = null;
        giftImage = null;
        positionText = null;
        nameText = null;
        descriptionText = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up in the inflated layout and stays null if the id is absent.
        giftImage = ((ImageView) hasViews.internalFindViewById(R.id.image));
        positionText = ((TextView) hasViews.internalFindViewById(R.id.position));
        nameText = ((TextView) hasViews.internalFindViewById(R.id.name));
        descriptionText = ((TextView) hasViews.internalFindViewById(R.id.description));
        View view_cancel = hasViews.internalFindViewById(R.id.cancel);
        // The cancel listener is attached only when that view exists.
        if (view_cancel!= null) {
            view_cancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onCancelClick();
                }

            }
            );
        }
        // Runs after all four fields are set, because setupViews writes into each of them.
        setupViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey(GIFT_ARG)) {
                gift = ((Gift) args.getSerializable(GIFT_ARG));
            }
        }
    }

    public static GiftDialog_ .FragmentBuilder_ builder() {
        return new GiftDialog_ .FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<GiftDialog_ .FragmentBuilder_, GiftDialog>
    {


        @Override
        public GiftDialog build() {
            // Builds the subclass so injection and binding happen, and attaches the collected
            // arguments.
            GiftDialog_ fragment_ = new GiftDialog_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public GiftDialog_ .FragmentBuilder_ gift(Gift gift) {
            // The gift is stored as a Serializable, so the dialog receives a deserialized copy.
            args.putSerializable(GIFT_ARG, gift);
            return this;
        }

    }

}
