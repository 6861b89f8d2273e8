/*
 * Wraps BuyTokensFragment with the wiring that its annotations and the BuyDiamsFragment base ask
 * for. onCreate injects the message strings, the reporter, AccountController and LibraryDAO, and
 * then calls afterInjection. Once the view from fragment_buy_token exists, onViewChanged binds the
 * list and the progress bar and calls initViews. The method overrides move work across threads:
 * loadTokens and savePaidToken run as background tasks, while showTokens, onPurchaseSaved,
 * showError and the progress methods are posted to the main thread, where views can be updated.
 */
package com.jalnenix.sponsorlive.fanlive.view.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.AccountController_;
import com.jalnenix.sponsorlive.fanlive.controller.response.AccountResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO_;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Token;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAdWordsReporter_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BuyTokensFragment_ extends BuyTokensFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Root view from onCreateView; it is null outside the view's lifetime, which
     * internalFindViewById relies on.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass is kept; the layout is inflated only when it returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_buy_token, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged against this fragment, binding recyclerView and progressBar.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        // Registers with the notifier that onCreate installed, so onViewChanged is called for this
        // instance.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        tryAgainMessage = resources_.getString(R.string.error_try_again);
        unexpectedErrorMessage = resources_.getString(R.string.unexpected_error_try_again);
        unexpectedErrorWithCodeMessage = resources_.getString(R.string.unexpected_error_try_again_with_code);
        emptyListMessage = resources_.getString(R.string.empty_list);
        buyNotAvailableMessage = resources_.getString(R.string.buy_not_availble);
        buyNotReadyMessage = resources_.getString(R.string.buy_not_ready);
        buySuccessMessage = resources_.getString(R.string.buy_successeful);
        adWordsReporter = GoogleAdWordsReporter_.getInstance_(getActivity());
        accountController = AccountController_.getInstance_(getActivity());
        libraryDAO = LibraryDAO_.getInstance_(getActivity());
        // Called after every field above is set, so the afterInjection hook can use the
        // controllers and messages.
        afterInjection();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null before onCreateView and after onDestroyView, so binding at those times leaves
        // the fields null.
        return (contentView_==null)?null:(T) contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so that init_ registers with it, and restores the
        // previous one afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the root and the bound views so the old hierarchy is not held; onViewChanged
        // binds them again for a new view.
        contentView_ = null;
        recyclerView = null;
        progressBar = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.list);
        progressBar = (ProgressBar) hasViews.internalFindViewById(R.id.progress);
        // initViews runs only after both views are bound; BaseFragment declares it empty for
        // subclasses to fill.
        initViews();
    }

    @Override
    <T> void onPurchaseSaved(final AccountResponse response) {
        // Posted to the main thread with no delay, so callers on a background thread can invoke
        // it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BuyTokensFragment_.super.onPurchaseSaved(response);
            }
        }, 0L);
    }

    @Override
    void showError(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BuyTokensFragment_.super.showError(message);
            }
        }, 0L);
    }

    @Override
    void savePaidToken(final String tokenProductId, final String packageName, final String purchaseProductId, final String purchaseToken) {
        // The purchase details are captured as final parameters and saved on a background task
        // tagged "longtask.", so the caller returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {
            @Override
            public void execute() {
                try {
                    BuyTokensFragment_.super.savePaidToken(tokenProductId, packageName, purchaseProductId, purchaseToken);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    <T> void showTokens(final List<Token> tokens) {
        // Posted to the main thread so the list can be filled from code running on a background
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BuyTokensFragment_.super.showTokens(tokens);
            }
        }, 0L);
    }

    @Override
    void loadTokens() {
        // Loading runs off the main thread under the same "longtask." id as the save.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {
            @Override
            public void execute() {
                try {
                    BuyTokensFragment_.super.loadTokens();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void showProgress() {
        // Progress changes are posted so background code can call them without touching views off
        // the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BuyTokensFragment_.super.showProgress();
            }
        }, 0L);
    }

    @Override
    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BuyTokensFragment_.super.hideProgress();
            }
        }, 0L);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, BuyTokensFragment> {


        @Override
        public BuyTokensFragment build() {
            // build() always creates this subclass, so the injection and thread routing above
            // apply.
            BuyTokensFragment_ fragment_ = new BuyTokensFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
