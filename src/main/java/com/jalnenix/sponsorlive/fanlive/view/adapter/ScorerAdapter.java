/*
 * Lists Scorer entries as top-scorer rows built from item_scorer, with rank, display name, team
 * name, a goals line and two images. Both image paths are relative and are prefixed with
 * ServerAddresses.INFO_BASE_IMAGE before Picasso loads them. Rows alternate background shading by
 * position. The list is held by reference and replaced through setItems.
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
import com.jalnenix.sponsorlive.fanlive.controller.ServerAddresses;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Scorer;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ScorerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Scorer> items = new ArrayList<>();
    private Context mContext;

    public ScorerAdapter(Context mContext, List<Scorer> items) {
        this.mContext = mContext;
        // The list is kept by reference; the adapter must be notified after it changes.
        this.items = items;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scorer, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Scorer scorer =  items.get(position);
        if (holder instanceof SimpleViewHolder) {
            SimpleViewHolder viewHolder = (SimpleViewHolder) holder;
            // Even positions use bg_rank_item2 and odd ones bg_rank_item1.
            if (position % 2 == 0)
                viewHolder.mainLayout.setBackgroundResource(R.drawable.bg_rank_item2);
            else
                viewHolder.mainLayout.setBackgroundResource(R.drawable.bg_rank_item1);
            // A non-empty nickname wins. Otherwise the name is nom, a space and prenom, e.g. nom
            // "A" and prenom "B" give "A B". getSurnom must not return null, since isEmpty is
            // called on it.
            if(!scorer.getSurnom().isEmpty())
                viewHolder.nameText.setText(""+scorer.getSurnom());
            else
                viewHolder.nameText.setText(scorer.getNom_individu()+ " " + scorer.getPrenom_individu());
            // The rank is the item's own position, so list order does not change the number shown.
            viewHolder.rankText.setText("" + scorer.getPosition());
            viewHolder.teamNameText.setText("" + scorer.getNom_equipe());
            // The goals string resource is a format pattern filled with getPoints, so the count
            // lands wherever that pattern puts its argument.
            viewHolder.goalsText.setText(String.format(mContext.getString(R.string.goals), scorer.getPoints()));
            try {
                // getUrl_logos is appended to the base image address. If building the request
                // throws, the logo is left as it was.
                Picasso.with(mContext).load(ServerAddresses.INFO_BASE_IMAGE.getValue() + scorer.getUrl_logos()).
                        error(R.drawable.ic_anonymou).
                        placeholder(R.drawable.image_loading).
                        into(viewHolder.teamLogo);
            }catch (Exception e){

            }
            // The player photo uses the same base address, and its failure is caught separately
            // from the logo load.
            try {
                Picasso.with(mContext).load(ServerAddresses.INFO_BASE_IMAGE.getValue() + scorer.getPhoto()).
                        error(R.drawable.ic_anonymou).
                        placeholder(R.drawable.image_loading).
                        into(viewHolder.pictureImage);
            }catch (Exception e){

            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<Scorer> items) {
        this.items = items;
    }

    public List<Scorer> getItems() {
        return items;
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView rankText;
        TextView nameText;
        TextView teamNameText;
        TextView goalsText;
        ImageView pictureImage;
        ImageView teamLogo;
        LinearLayout mainLayout;

        public SimpleViewHolder(View v) {
            super(v);
            rankText = (TextView) v.findViewById(R.id.rank);
            nameText = (TextView) v.findViewById(R.id.name);
            // The team name is shown in the view with id country.
            teamNameText = (TextView) v.findViewById(R.id.country);
            goalsText = (TextView) v.findViewById(R.id.goals);
            pictureImage = (ImageView) v.findViewById(R.id.picture);
            teamLogo = (ImageView) v.findViewById(R.id.team);
            mainLayout = (LinearLayout) v.findViewById(R.id.main);
        }
    }
}
