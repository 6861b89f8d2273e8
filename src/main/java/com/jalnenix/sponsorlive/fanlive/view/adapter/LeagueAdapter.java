/*
 * Lists league logos in a RecyclerView. Each dialog_leagues_item row gets its League's logo loaded
 * by Picasso and a divider that shows only on even rows. Tapping a logo hands that League to the
 * LeagueAdapterListner given to the constructor, when there is one, and then rebinds every row.
 */
package com.jalnenix.sponsorlive.fanlive.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.persistence.model.League;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LeagueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<League> items = new ArrayList<>();
    /**
     * May be null, in which case a tap only triggers the rebind.
     */
    LeagueAdapterListner listener;

    public LeagueAdapter(Context mContext, List<League> items, LeagueAdapterListner listener) {
        this.mContext = mContext;
        this.listener = listener;
        this.items = items;


    }

    /**
     * Receives the League whose logo was tapped, before the rows are rebound.
     */
    public interface LeagueAdapterListner {
        public void onCheck(League league);
    }


    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        ImageView logo;
        View divider;


        public SimpleViewHolder(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.logo);
            divider = itemView.findViewById(R.id.divider);

        }
    }


    @Override
    public long getItemId(int position) {
        // The row index is used as the id, so ids follow positions, not leagues.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Giving each position its own view type means a holder is only reused for the same index.
        return position;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dialog_leagues_item, parent, false);
        return new SimpleViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final League league = items.get(position);
        if (holder instanceof SimpleViewHolder) {
            final SimpleViewHolder item = (SimpleViewHolder) holder;
            Picasso.with(mContext)
                    .load(league.getLogo())
                    .error(R.drawable.ic_anonymou).placeholder(R.drawable.image_loading)
                    .into(item.logo);
            // The divider is visible at positions 0, 2, 4... and gone at 1, 3, 5...
            if (position % 2 == 0)
                item.divider.setVisibility(View.VISIBLE);
            else item.divider.setVisibility(View.GONE);

            item.logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onCheck(league);
                    }
                    // Runs after the listener, so every row is rebound and each logo request is
                    // made again.
                    notifyItemRangeChanged(0, items.size());

                }
            });


        }

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return items.size();
    }


    public List<League> getItems() {
        return items;
    }

    public void setItems(List<League> items) {
        // Only replaces the reference. The caller must notify the adapter for rows to update.
        this.items = items;
    }


}
