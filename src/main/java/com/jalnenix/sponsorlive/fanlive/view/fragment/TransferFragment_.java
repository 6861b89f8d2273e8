/*
 * Extends TransferFragment to inject its messages and ad reporter, bind the two lists, the
 * progress bar and the scroll view, and route the @UiThread methods to the main thread. onCreate
 * runs init_ while this instance's notifier is current. onViewCreated then fires that notifier, so
 * onViewChanged finds the four views and calls onViewsReady, which fills the lists. showError,
 * showLoading and showContent each post the parent's version through UiThreadExecutor with no
 * delay.
 */
package com.jalnenix.sponsorlive.fanlive.view.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAdWordsReporter_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TransferFragment_ extends TransferFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier made current during init_, so this fragment's onViewChanged is the listener fired
     * from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public TransferFragment_() {
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        // getActivity() is dereferenced here, so this relies on onCreate running while the
        // fragment is attached.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        connectionErrorMessage = resources_.getString(R.string.error_connection_ops);
        tryAgainMessage = resources_.getString(R.string.error_try_again);
        adWordsReporter = GoogleAdWordsReporter_.getInstance_(getActivity());
        // Called last, once both messages and the reporter are set.
        afterInjection();
    }

    void showError(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                TransferFragment_.super.showError(message);
            }
        }
        , 0);
    }

    void showLoading() {
        // Posts the parent's visibility change to the main thread, so callers on any thread can
        // switch the fragment into the loading state.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                TransferFragment_.super.showLoading();
            }
        }
        , 0);
    }

    void showContent() {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                TransferFragment_.super.showContent();
            }
        }
        , 0);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public <T extends View> T internalFindViewById(int id) {
        // Outside the span from onCreateView to onDestroyView there is no root, so lookups return
        // null.
        if (contentView_ == null) {
            return null;
        }
        return ((T)(contentView_.findViewById(id)));
    }

    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so init_ registers on it, then restores the previous
        // one after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates fragment_transfert when the parent's onCreateView returns no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_transfert, container, false);
        }
        return contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Drops the content view and all four bound views after teardown, so the fragment does not
        // hold the destroyed hierarchy.
        contentView_ = null;
        listIn = null;
        listOut = null;
        progressBar = null;
        scrollView = null;
    }

    public void onViewChanged(HasViews hasViews) {
        // Binds all four views before onViewsReady, because populateLists uses both lists and,
        // through showContent, the scroll view and progress bar.
        listIn = ((RecyclerView) hasViews.internalFindViewById(R.id.list_in));
        listOut = ((RecyclerView) hasViews.internalFindViewById(R.id.list_out));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progress));
        scrollView = ((NestedScrollView) hasViews.internalFindViewById(R.id.scroll));
        onViewsReady();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged only after the parent's onViewCreated has run.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<TransferFragment_.FragmentBuilder_, TransferFragment>
    {


        @Override
        public TransferFragment build() {
            TransferFragment_ fragment_ = new TransferFragment_();
            // Sets the arguments the builder collected on the new instance before returning it.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
