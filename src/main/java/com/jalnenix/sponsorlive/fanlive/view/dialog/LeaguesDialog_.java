/*
 * Wraps LeaguesDialog with the wiring its annotations ask for. onCreate injects the two error
 * strings, the signupMode argument and the LibraryDAO, and the view is inflated from
 * dialog_leagues. Once the view exists, onViewChanged binds contentLayout and allButton, hooks the
 * all and cancel clicks and only then runs setupViews. The builder writes signupMode into the
 * arguments Bundle under the same key injectFragmentArguments_ reads back, so the flag survives
 * the fragment being recreated.
 */
package com.jalnenix.sponsorlive.fanlive.view.dialog;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-form subclass of LeaguesDialog: injects strings, the DAO and the signupMode argument,
 * and binds views and clicks. Create it through builder().
 */
public final class LeaguesDialog_
    extends LeaguesDialog
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key shared by the builder's signupMode setter and injectFragmentArguments_; both must
     * use it for the flag to arrive.
     */
    public final static String SIGNUP_MODE_ARG = "signupMode";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout from the superclass wins; dialog_leagues is inflated only when it returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_leagues, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged with this fragment as the view source, which binds the views and
        // then calls setupViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView, so lookups in those windows give null
        // rather than throwing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ goes to whichever notifier is current, so this
        // instance's notifier is swapped in around init_ and the previous one is restored after
        // super.onCreate.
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
        // Without the key, signupMode keeps its default of false, which shows the all button.
        injectFragmentArguments_();
        libraryDao = LibraryDAO_.getInstance_(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the destroyed hierarchy; onViewChanged binds the fields again if a new view is
        // created.
        contentView_ = null;
        contentLayout = null;
        allButton = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        contentLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.content));
        allButton = hasViews.internalFindViewById(R.id.all);
        View view_cancel = hasViews.internalFindViewById(R.id.cancel);
        // The null checks let a layout without these ids skip the click wiring instead of
        // crashing.
        if (allButton!= null) {
            allButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onAllClick();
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
        // Runs last so that setupViews finds contentLayout and allButton already bound.
        setupViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey(SIGNUP_MODE_ARG)) {
                signupMode = args.getBoolean(SIGNUP_MODE_ARG);
            }
        }
    }

    public static LeaguesDialog_ .FragmentBuilder_ builder() {
        return new LeaguesDialog_ .FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<LeaguesDialog_ .FragmentBuilder_, LeaguesDialog>
    {


        @Override
        public LeaguesDialog build() {
            LeaguesDialog_ fragment_ = new LeaguesDialog_();
            // The arguments are set before the fragment is shown, so they are restored along with
            // it.
            fragment_.setArguments(args);
            return fragment_;
        }

        public LeaguesDialog_ .FragmentBuilder_ signupMode(boolean signupMode) {
            args.putBoolean(SIGNUP_MODE_ARG, signupMode);
            return this;
        }

    }

}
