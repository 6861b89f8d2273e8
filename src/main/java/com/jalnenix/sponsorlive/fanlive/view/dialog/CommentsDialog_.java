/*
 * Completes CommentsDialog at runtime: it fills the injected strings, beans and arguments in
 * onCreate, finds the views and click targets once the view exists, and runs the threaded methods
 * on their executors. Setup has a fixed order. onCreate registers this fragment with its own
 * view-change notifier, onViewCreated fires that notifier, and onViewChanged binds the fields
 * before it calls setupViews. The builder stores position and post in the arguments bundle, and
 * those are read back in onCreate.
 */
package com.jalnenix.sponsorlive.fanlive.view.dialog;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.TeamController_;
import com.jalnenix.sponsorlive.fanlive.controller.response.AddCommentsResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO_;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Post;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-form subclass of CommentsDialog: injects strings, beans and arguments, binds views and
 * clicks, and moves the annotated methods to their threads. Create it through builder().
 */
public final class CommentsDialog_
    extends CommentsDialog
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle keys shared by the builder, which writes them, and injectFragmentArguments_, which
     * reads them.
     */
    public final static String POSITION_ARG = "position";
    public final static String POST_ARG = "post";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent supplies no view here, so the dialog layout is inflated and kept for view
        // lookups.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_comments, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on this fragment, which binds the views and then runs setupViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before the view exists and after onDestroyView, so every lookup then finds nothing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one only while init_ runs, so the
        // registration in init_ lands on it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        // Needs the fragment attached to an activity, which holds during onCreate.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        errorConnectionOps = resources_.getString(R.string.error_connection_ops);
        errorTryAgain = resources_.getString(R.string.error_try_again);
        // Arguments are read before the view exists, so post is set by the time setupViews uses
        // it.
        injectFragmentArguments_();
        teamController = TeamController_.getInstance_(getActivity());
        libraryDao = LibraryDAO_.getInstance_(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // View references are dropped with the view; code that runs later, such as a delayed
        // main-thread task, finds null fields.
        contentView_ = null;
        recyclerView = null;
        commentField = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.list));
        commentField = ((EditText) hasViews.internalFindViewById(R.id.comment));
        View view_cancel = hasViews.internalFindViewById(R.id.cancel);
        View view_send = hasViews.internalFindViewById(R.id.send);
        // A listener is attached only when the layout contains the view; a missing button is
        // simply left unbound.
        if (view_cancel!= null) {
            view_cancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onCancelClick();
                }

            }
            );
        }
        if (view_send!= null) {
            view_send.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onSendClick();
                }

            }
            );
        }
        // Called last, so every @ViewById field is already set when setupViews runs.
        setupViews();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            // A missing key leaves the field at its default: position stays 0 and post stays null.
            if (args.containsKey(POSITION_ARG)) {
                position = args.getInt(POSITION_ARG);
            }
            if (args.containsKey(POST_ARG)) {
                post = ((Post) args.getSerializable(POST_ARG));
            }
        }
    }

    @Override
    void addComment(final String text) {
        // Queues the parent's method under the "longtask." id on the background executor instead
        // of running it on the caller's thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("longtask.", 0L, "") {


            @Override
            public void execute() {
                try {
                    CommentsDialog_.super.addComment(text);
                } catch (Throwable e) {
                    // Any failure is passed to the thread's default uncaught-exception handler
                    // rather than being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void onCommentAdded(final AddCommentsResponse response) {
        // Hands the parent's method to the main thread, where the adapter and list views may be
        // touched.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentsDialog_.super.onCommentAdded(response);
            }
        }, 0L);
    }

    @Override
    void showError(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CommentsDialog_.super.showError(message);
            }
        }, 0L);
    }

    public static CommentsDialog_ .FragmentBuilder_ builder() {
        return new CommentsDialog_ .FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<CommentsDialog_ .FragmentBuilder_, CommentsDialog>
    {


        @Override
        public CommentsDialog build() {
            // Builds the subclass so that injection and binding happen, and attaches the collected
            // arguments.
            CommentsDialog_ fragment_ = new CommentsDialog_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public CommentsDialog_ .FragmentBuilder_ position(int position) {
            args.putInt(POSITION_ARG, position);
            return this;
        }

        public CommentsDialog_ .FragmentBuilder_ post(Post post) {
            // Post goes in as a Serializable and comes out as a deserialized copy in
            // injectFragmentArguments_.
            args.putSerializable(POST_ARG, post);
            return this;
        }

    }

}
