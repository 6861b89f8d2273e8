/*
 * Lists a post's comments and sends a new one in three steps across threads. onSendClick checks
 * the text and the stored user, adds a pending comment locally and starts addComment. addComment
 * blocks on the server call in the background and routes the outcome to onCommentAdded or
 * showError, which run on the main thread. The adapter's item list is the state these steps share:
 * the pending comment is added to it, then either replaced by the server's full list or removed on
 * error.
 */
package com.jalnenix.sponsorlive.fanlive.view.dialog;

import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.widget.EditText;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.TeamController;
import com.jalnenix.sponsorlive.fanlive.controller.request.AddCommentRequest;
import com.jalnenix.sponsorlive.fanlive.controller.response.AddCommentsResponse;
import com.jalnenix.sponsorlive.fanlive.otto.events.AddCommentEvent;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Comment;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Post;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.persistence.model.UserPublic;
import com.jalnenix.sponsorlive.fanlive.view.activity.SignInActivity_;
import com.jalnenix.sponsorlive.fanlive.view.adapter.CommentAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

/**
 * A post's comments, with a field to add one. The new list goes back to the feed row at position
 * through a sticky AddCommentEvent.
 */
@EFragment(R.layout.dialog_comments)
public class CommentsDialog extends BaseDialog {

    @Bean
    TeamController teamController;

    @Bean
    LibraryDAO libraryDao;

    @FragmentArg
    int position;

    @FragmentArg
    Post post;

    @ViewById(R.id.list)
    RecyclerView recyclerView;

    @ViewById(R.id.comment)
    EditText commentField;

    CommentAdapter adapter;

    @AfterViews
    void setupViews() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        // The adapter gets a fresh list, so the post's own comment list stays unchanged; a post
        // with null comments starts the dialog with an empty list.
        List<Comment> comments = new ArrayList<>();
        if (post.getComments() != null) {
            comments.addAll(post.getComments());
        }
        adapter = new CommentAdapter(getActivity(), comments);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Click(R.id.cancel)
    void onCancelClick() {
        dismiss();
    }

    @Click(R.id.send)
    void onSendClick() {
        String text = commentField.getText().toString().trim();
        // An empty comment is not sent.
        if (text.isEmpty()) {
            return;
        }
        User user = libraryDao.getUser();
        // Without a stored user nothing is sent: the sign-in screen opens and this dialog closes,
        // and the typed text is dropped.
        if (user == null) {
            SignInActivity_.intent(getActivity()).start();
            dismiss();
            return;
        }
        // Shown at once with a spinner until the server's list replaces it.
        UserPublic author = new UserPublic();
        author.setPseudo(user.getPseudo());
        author.setPhoto(user.getPhoto());
        Comment comment = new Comment();
        comment.setContent(text);
        comment.setUser(author);
        comment.setSending(true);
        adapter.getItems().add(comment);
        // After the add, size minus one is the new comment's index: with 4 items before, the
        // comment is inserted and scrolled to at index 4.
        adapter.notifyItemInserted(adapter.getItems().size() - 1);
        recyclerView.scrollToPosition(adapter.getItems().size() - 1);
        // The field is cleared at once, before the server answers; the text goes on only as the
        // method argument.
        commentField.setText("");
        // Runs on a background thread through the subclass override, so this click handler returns
        // right away.
        addComment(text);
    }

    @Background(id = "longtask.")
    void addComment(String text) {
        // Blocking network call; it may run here only because @Background keeps it off the main
        // thread.
        AddCommentsResponse response = teamController.addComment(new AddCommentRequest(post.getPost_id(), text));
        // "again" retries, "handler" is success, anything else is the message to show.
        String result = handleResponse(response);
        switch (result) {
            case "again":
                // Goes back through the override, so the retry is a new background task that sends
                // the same text.
                addComment(text);
                break;
            case "handler":
                onCommentAdded(response);
                break;
            default:
                showError(result);
        }
    }

    @UiThread
    void onCommentAdded(AddCommentsResponse response) {
        // The server's list replaces the local one outright, which also removes the pending
        // comment; a null list is treated as empty.
        List<Comment> comments = response.getComments() != null ? response.getComments() : new ArrayList<Comment>();
        adapter.setItems(comments);
        adapter.notifyDataSetChanged();
        // Clamped at zero so an empty list scrolls to 0 instead of -1.
        recyclerView.scrollToPosition(Math.max(comments.size() - 1, 0));
        // Sticky, so a subscriber that registers later still receives the new list, the feed
        // position it belongs to and the server's total count.
        EventBus.getDefault().postSticky(new AddCommentEvent(comments, position, response.getTotal_comments()));
    }

    @UiThread
    void showError(String message) {
        // Drops the comments that were still being sent.
        Iterator<Comment> iterator = adapter.getItems().iterator();
        while (iterator.hasNext()) {
            // The sending flag set in onSendClick marks the comments the server never accepted.
            if (iterator.next().getSending()) {
                iterator.remove();
            }
        }
        adapter.notifyDataSetChanged();
        // The message is anchored to the list because the dialog's other views may not host a
        // Snackbar.
        Snackbar.make(recyclerView, message, Snackbar.LENGTH_LONG).show();
    }
}
