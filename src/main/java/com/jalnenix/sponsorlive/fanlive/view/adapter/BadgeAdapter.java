/*
 * Binds a list of Badge objects to RecyclerView rows built from item_badge. Each row shows the
 * badge's title, objective and bonus and an alternating background, and loads the badge image with
 * Picasso. It also starts a one-second progress bar animation and shows the user's progress toward
 * the badge maximum as a percentage. Every position gets its own view type, so a holder is only
 * reused for the position it was made for.
 */
package com.jalnenix.sponsorlive.fanlive.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Badge;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Gift;
import com.jalnenix.sponsorlive.fanlive.util.ProgressBarAnimation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class BadgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Holds the constructor's list, or starts empty when none is given. setItems replaces the
     * reference without notifying, so the caller must refresh the adapter.
     */
    private List<Badge> items = new ArrayList<>();

    /**
     * A non-null list is held as the same reference; a null list keeps the empty default, so
     * getItemCount returns 0 instead of throwing.
     */
    public BadgeAdapter(Context mContext, List<Badge> badges) {
        this.mContext = mContext;
        if (badges != null) {
            this.items = badges;
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int pos) {
        // The id is just the position, so ids shift when items are inserted or removed.
        return pos;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each row its own recycle pool;
        // onCreateViewHolder ignores viewType and always inflates the same layout.
        return position;
    }

    /**
     * Returns the list the adapter reads from, so changes made through it show up on the next
     * bind.
     */
    public List<Badge> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Badge item = items.get(position);
        if (holder instanceof SimpleViewHolder) {
            final SimpleViewHolder viewHolder = (SimpleViewHolder) holder;

            // Odd positions are white and even ones use badge_color2, so the first row (position
            // 0) is colored.
            if (position % 2 != 0)
                viewHolder.mainLayout.setBackgroundResource(R.color.white);
            else
                viewHolder.mainLayout.setBackgroundResource(R.color.badge_color2);
            viewHolder.nameText.setText(item.getTitle());
            viewHolder.objectiveText.setText(item.getObject());
            viewHolder.lotsText.setText(item.getBonus());
            // The bar uses a float rate, while the text uses a value cast to int, which drops the
            // fraction; for 3 out of 400 the rate is 0.75 and the text reads "0%".
            float rate = (((float) item.getUser_value()) / item.getMax_value()) * 100;
            int percentage = (int) ((item.getUser_value() * 100) / item.getMax_value());
            // A small nonzero rate is raised to 1 so the bar still shows some progress; in the
            // 3-of-400 case the bar shows 1 while the text stays at 0%.
            if (rate > 0 && rate < 1) {
                rate = 1;
            }
            viewHolder.percentText.setText(percentage + "%");
            // A new animation is started on every bind, so a row scrolled back into view replays
            // it over 1000 ms.
            final ProgressBarAnimation anim = new ProgressBarAnimation(viewHolder.progressBar, 0, rate);
            anim.setDuration(1000);
            viewHolder.progressBar.startAnimation(anim);

            // The placeholder shows while the image loads, and ic_anonymou replaces it if the load
            // fails.
            Picasso.with(mContext).load(item.getImage()).error(R.drawable.ic_anonymou).placeholder(R.drawable.image_loading).into(viewHolder.logoImage);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_badge, parent, false);
        holder = new SimpleViewHolder(itemView);
        return holder;
    }

    public void setItems(List<Badge> items) {
        this.items = items;
    }

    /**
     * Keeps the row's child views so binding does not have to look them up again.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        ImageView logoImage;
        LinearLayout mainLayout;
        TextView nameText;
        TextView objectiveText;
        TextView lotsText;
        TextView percentText;
        ProgressBar progressBar;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            logoImage = (ImageView) itemView.findViewById(R.id.logo);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            percentText = (TextView) itemView.findViewById(R.id.parcent);
            nameText = (TextView) itemView.findViewById(R.id.name);
            objectiveText = (TextView) itemView.findViewById(R.id.objectif);
            lotsText = (TextView) itemView.findViewById(R.id.lots);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.main);
        }

    }

}
