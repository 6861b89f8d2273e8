/*
 * Completes FreeTokenDialog at runtime: it fills the injected strings and beans in onCreate, binds
 * the button, spinner and cancel view once the view exists, and runs the threaded methods on their
 * executors. onCreate registers this fragment with its own view-change notifier, and onViewCreated
 * fires it. onViewChanged then sets the fields and listeners before it calls setupViews. The
 * dialog takes no arguments, so its builder only creates the instance.
 */
package com.jalnenix.sponsorlive.fanlive.view.dialog;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.AccountController_;
import com.jalnenix.sponsorlive.fanlive.controller.response.AccountResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-form subclass of FreeTokenDialog: injects strings and beans, binds views and clicks,
 * and moves the annotated methods to their threads. Create it through builder().
 */
public final class FreeTokenDialog_
    extends FreeTokenDialog
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent supplies no view here, so the free-token layout is inflated and kept for view
        // lookups.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_free_token, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged for this fragment, binding views and then calling setupViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view exists and after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is current only during init_, so the listener registered there
        // belongs to this instance; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        // Requires an attached activity, which holds during onCreate.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        errorConnectionOps = resources_.getString(R.string.error_connection_ops);
        errorTryAgain = resources_.getString(R.string.error_try_again);
        // The two strings used for the success toast are loaded together with the base error
        // strings.
        buySuccessFormat = resources_.getString(R.string.buy_successeful);
        buyTokensMessage = resources_.getString(R.string.buy_5_tokens);
        // Both beans are obtained from the activity before any click can reach claimFreeTokens or
        // onTokensClaimed.
        accountController = AccountController_.getInstance_(getActivity());
        libraryDao = LibraryDAO_.getInstance_(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these is what the null check in FreeTokenDialog.showError relies on.
        contentView_ = null;
        confirmButton = null;
        loadingLayout = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        confirmButton = ((Button) hasViews.internalFindViewById(R.id.confirm));
        loadingLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.loading));
        View view_cancel = hasViews.internalFindViewById(R.id.cancel);
        // The confirm listener is attached only when the layout has that button; the field is also
        // used by showError.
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
        // Called after binding so setupViews and later clicks see non-null views.
        setupViews();
    }

    @Override
    void claimFreeTokens() {
        // Queues the parent's method under the "longtask." id on the background executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {


            @Override
            public void execute() {
                try {
                    FreeTokenDialog_.super.claimFreeTokens();
                } catch (Throwable e) {
                    // Failures go to the default uncaught-exception handler instead of dying
                    // silently in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void onTokensClaimed(final AccountResponse response) {
        // Moves the parent's method to the main thread, where it edits the stored user, shows a
        // toast and dismisses.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FreeTokenDialog_.super.onTokensClaimed(response);
            }
        }, 0L);
    }

    @Override
    void showError(final String message) {
        // Runs the parent's view changes on the main thread, as views require.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FreeTokenDialog_.super.showError(message);
            }
        }, 0L);
    }

    public static FreeTokenDialog_ .FragmentBuilder_ builder() {
        return new FreeTokenDialog_ .FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FreeTokenDialog_ .FragmentBuilder_, FreeTokenDialog>
    {


        @Override
        public FreeTokenDialog build() {
            // Builds the subclass so the injection and binding above take place.
            FreeTokenDialog_ fragment_ = new FreeTokenDialog_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
