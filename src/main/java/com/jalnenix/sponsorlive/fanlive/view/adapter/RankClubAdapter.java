/*
 * Lists TeamRank entries as ranking rows built from item_rank_club, each with the rank, points,
 * fan count and club logo. The rank shown is the row's place in the list, so the list must arrive
 * already sorted. Rows alternate their background by position. setItems only swaps the reference,
 * and the caller must notify the adapter afterwards.
 */
package com.jalnenix.sponsorlive.fanlive.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.persistence.model.TeamRank;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RankClubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TeamRank> items = new ArrayList<>();
    private Context mContext;

    public RankClubAdapter(Context mContext, List<TeamRank> items) {
        this.mContext = mContext;
        // The list is kept by reference; changes to it show up only after the adapter is notified.
        this.items = items;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position means holders are not shared between different positions.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_club, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TeamRank teamRank =  items.get(position);
        if (holder instanceof SimpleViewHolder) {
            SimpleViewHolder viewHolder = (SimpleViewHolder) holder;
            // Even positions use bg_rank_item2 and odd ones bg_rank_item1, giving alternating row
            // shading.
            if (position % 2 == 0)
                viewHolder.mainLayout.setBackgroundResource(R.drawable.bg_rank_item2);
            else
                viewHolder.mainLayout.setBackgroundResource(R.drawable.bg_rank_item1);
            // The rank comes from the index, e.g. position 0 shows "1" and position 9 shows "10".
            // The "" + prefix turns the ints into text, since setText(int) would look the number
            // up as a string resource id.
            viewHolder.rankText.setText("" + (position+1));
            viewHolder.pointsText.setText("" + teamRank.getPoints());
            viewHolder.fansText.setText("" + teamRank.getNbFans());
            // If getTeam returns null or the request throws, the exception is dropped and the logo
            // view is left as it was.
            try {
                Picasso.with(mContext).load("" + teamRank.getTeam().getLogo()).
                        error(R.drawable.ic_anonymou).
                        placeholder(R.drawable.image_loading).
                        into(viewHolder.clubLogo);
            }catch (Exception e){

            }

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<TeamRank> items) {
        this.items = items;
    }

    public List<TeamRank> getItems() {
        return items;
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView rankText;
        TextView pointsText;
        TextView fansText;
        ImageView clubLogo;
        LinearLayout mainLayout;

        public SimpleViewHolder(View v) {
            super(v);
            rankText = (TextView) v.findViewById(R.id.rank);
            pointsText = (TextView) v.findViewById(R.id.points);
            fansText = (TextView) v.findViewById(R.id.fans);
            clubLogo = (ImageView) v.findViewById(R.id.club);
            mainLayout = (LinearLayout) v.findViewById(R.id.main);
        }


    }
}
