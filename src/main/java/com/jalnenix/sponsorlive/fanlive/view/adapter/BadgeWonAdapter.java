/*
 * Shows a user's earned badges as a row of images loaded with Picasso from item view_badge_item.
 * Tapping any badge opens BadgeActivity_ for the user held by the adapter, not for the badge
 * tapped. setItems and setUser replace state without notifying the adapter.
 */
package com.jalnenix.sponsorlive.fanlive.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.persistence.model.UserBadge;
import com.jalnenix.sponsorlive.fanlive.view.activity.BadgeActivity_;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class BadgeWonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<UserBadge> items = new ArrayList<>();
    private User user;


    /**
     * The badge list is held as given, and getItemCount calls size() on it, so it must be
     * non-null.
     */
    public BadgeWonAdapter(Context mContext, List<UserBadge> badges,User user) {
        this.mContext = mContext;
        this.items = badges;
        this.user = user;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type; onCreateViewHolder ignores the value and inflates
        // the same layout.
        return position;
    }

    public List<UserBadge> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final UserBadge item = items.get(position);
        if (holder instanceof SimpleViewHolder) {
            final SimpleViewHolder viewHolder = (SimpleViewHolder) holder;
            Picasso.with(mContext).load(item.getImage()).error(R.drawable.ic_anonymou).placeholder(R.drawable.image_loading).into(viewHolder.logoImage);
            // The listener reads the user field when the row is tapped, so a later setUser changes
            // the target, and user must be non-null by then.
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the user's id and pseudo as extras through the BadgeActivity_ intent
                    // builder and starts it from the adapter's context.
                    BadgeActivity_.intent(mContext).userId(user.getUser_id()).userName(user.getPseudo()).start();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_badge_item, parent, false);
        holder = new SimpleViewHolder(itemView);
        return holder;
    }

    public void setItems(List<UserBadge> items) {
        this.items = items;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        ImageView logoImage;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            // The whole row is kept as the click target for the badge.
            rootView = itemView;
            logoImage = (ImageView) itemView.findViewById(R.id.logo);

        }

    }

}
