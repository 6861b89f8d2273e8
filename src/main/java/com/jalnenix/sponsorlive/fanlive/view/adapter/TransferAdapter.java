/*
 * Lists TransferPlayer entries in a RecyclerView with item_transfer rows. Each row shows the
 * player's name and, in parentheses, the team name from getTeamout_nom. Rows have no click
 * handling, and the list changes only through the constructor or setItems.
 */
package com.jalnenix.sponsorlive.fanlive.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.persistence.model.TransferPlayer;

import java.util.ArrayList;
import java.util.List;

public class TransferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TransferPlayer> items = new ArrayList<>();
    private Context mContext;
    public TransferAdapter(Context context, List<TransferPlayer> items ) {
        mContext = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the position rather than the transfer.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are never reused across positions.
        return position;
    }

    public List<TransferPlayer> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TransferPlayer transfer = items.get(position);
        if (holder instanceof SimpleViewHolder) {
            SimpleViewHolder h= (SimpleViewHolder) holder;

            // Concatenating with an empty string turns a null name into the text "null" instead of
            // passing null.
            h.playerName.setText(""+transfer.getNom());
            // A team named X appears as "(X)"; a null team name appears as "(null)".
            h.teamName.setText("("+transfer.getTeamout_nom()+")");


        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transfer, parent, false);
        SimpleViewHolder holder = new SimpleViewHolder(view);
        return holder;
    }

    /**
     * Only swaps the list reference; the caller must notify the adapter for the change to show.
     */
    public void setItems(List<TransferPlayer> items) {
        this.items = items;
    }

    /**
     * Looks up the row's text views and layout once, when the holder is created.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView teamName, playerName ;
        LinearLayout mainLayout ;

        public SimpleViewHolder(View view) {
            super(view);
            teamName = (TextView)view.findViewById(R.id.team);
            playerName = (TextView)view.findViewById(R.id.name);
            mainLayout = (LinearLayout) view.findViewById(R.id.main);

        }
    }

}
