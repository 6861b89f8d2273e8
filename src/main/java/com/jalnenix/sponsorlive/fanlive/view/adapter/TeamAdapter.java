/*
 * Shows the logo of each Team in a list inside a Dialog, one dialog_teams_item row per team. The
 * Context passed in must implement TeamDialogListner. Tapping a logo closes the dialog and then
 * reports the chosen team to that listener.
 */
package com.jalnenix.sponsorlive.fanlive.view.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Team;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    TeamDialogListner listener;
    /**
     * The dialog that shows this list; it is dismissed when a logo is picked.
     */
    Dialog dialog;
    private List<Team> items = new ArrayList<>();
    private Context mContext;
    public TeamAdapter(Context context, List<Team> items , Dialog dialog) {
        this.dialog = dialog;
        mContext = context;
        // A Context that does not implement TeamDialogListner makes this cast throw
        // ClassCastException.
        listener= (TeamDialogListner) context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the position rather than the team.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are never reused across positions.
        return position;
    }

    public List<Team> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Team team = items.get(position);
        if (holder instanceof SimpleViewHolder) {
            SimpleViewHolder h= (SimpleViewHolder) holder;

            // Shows image_loading while the logo loads and ic_anonymou if it fails.
            Picasso.with(mContext).load(team.getLogo()).error(R.drawable.ic_anonymou).placeholder(R.drawable.image_loading).into(h.logo);

            h.logo.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // The dialog is dismissed before onCheck runs, so the listener always runs
                        // with the dialog already closed.
                        dialog.dismiss();
                        listener.onCheck(team);
                    }
                }
            });
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_teams_item, parent, false);
        SimpleViewHolder holder = new SimpleViewHolder(view);
        return holder;
    }

    /**
     * Only swaps the list reference; the caller must notify the adapter for the change to show.
     */
    public void setItems(List<Team> items) {
        this.items = items;
    }

    public interface TeamDialogListner {
        void onCheck(Team team);
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        ImageView logo ;


        public SimpleViewHolder(View view) {
            super(view);
            logo = (ImageView)view.findViewById(R.id.logo);

        }
    }

}
