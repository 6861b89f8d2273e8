package com.jalnenix.sponsorlive.fanlive.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Comment;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Binds comment rows. A comment still being sent shows a spinner in place of its date.
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<Comment> items = new ArrayList<>();

    public CommentAdapter(Context mContext, List<Comment> items) {
        this.mContext = mContext;
        this.items = items;

    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;
        TextView name, content, date;
        ProgressBar progress;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.image);
            name = (TextView) itemView.findViewById(R.id.name);
            content = (TextView) itemView.findViewById(R.id.content);
            date = (TextView) itemView.findViewById(R.id.date);
            progress = (ProgressBar) itemView.findViewById(R.id.progress);


        }
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dialog_comments_item, parent, false);
        return new CommentAdapter.SimpleViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // getUser() must not be null for any comment; both the avatar and the name read from it.
        Comment comment = items.get(position);
        if (holder instanceof CommentAdapter.SimpleViewHolder) {
            final CommentAdapter.SimpleViewHolder item = (CommentAdapter.SimpleViewHolder) holder;
            // The avatar is requested only when a photo is set. Otherwise any pending load is
            // cancelled and the image is reset to the anonymous picture.
            if (comment.getUser().getPhoto() != null) {
                Picasso.with(mContext).load(comment.getUser().getPhoto()).error(R.drawable.ic_anonymou).placeholder(R.drawable.image_loading).into(item.avatar);
            } else {
                Picasso.with(mContext).cancelRequest(item.avatar);
                item.avatar.setImageResource(R.drawable.ic_anonymou);
            }

            item.name.setText(comment.getUser().getPseudo());
            // Newlines are swapped for HTML line breaks before the HTML is parsed.
            String content = comment.getContent().replace("\n", "<br>");

            // Appending "" turns the parsed Spanned into a plain String, so links and styling are
            // dropped and only the text stays.
            item.content.setText(Html.fromHtml(content) + "");
            if (comment.getSending()) {
                item.progress.setVisibility(View.VISIBLE);
                item.date.setVisibility(View.GONE);

            } else {
                // The comment date is in seconds
                // A minimum resolution of 0 lets spans under a minute show in seconds, for example
                // "30 seconds ago".
                item.date.setText(DateUtils.getRelativeTimeSpanString(comment.getDate() * 1000,
                        System.currentTimeMillis(),
                        0L));
                // Both visibilities are set on every bind, so a row that switches from sending to
                // sent swaps the spinner for the date.
                item.progress.setVisibility(View.GONE);
                item.date.setVisibility(View.VISIBLE);
            }
        }

    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<Comment> getItems() {
        return items;
    }

    public void setItems(List<Comment> items) {
        this.items = items;
    }
}
