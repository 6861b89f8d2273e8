/*
 * Binds a list of Match objects to rows from item_match. Each row shows both team logos, loaded
 * with Picasso from the image base address plus the logo path, along with both team names, date,
 * time, nom_ensemble and the competition and season from the match's saison. Scores are written
 * only when etat_match equals "167". Row backgrounds alternate between two drawables.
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
import com.jalnenix.sponsorlive.fanlive.controller.ServerAddresses;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Match;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<Match> items = new ArrayList<>();

    /**
     * The list is held as given, and getItemCount calls size() on it, so it must be non-null.
     */
    public CalendarAdapter(Context mContext, List<Match> items) {
        this.mContext = mContext;
        this.items = items;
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
        // Each position is its own view type, so a holder is only reused for the same position;
        // onCreateViewHolder ignores the value.
        return position;
    }

    public List<Match> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Match match = items.get(position);
        if (holder instanceof SimpleViewHolder) {
            final SimpleViewHolder viewHolder = (SimpleViewHolder) holder;
            // Builds each logo URL by appending the logo path to the INFO_BASE_IMAGE value; a
            // failed load shows ic_anonymou.
            Picasso.with(mContext).load(ServerAddresses.INFO_BASE_IMAGE.getValue() + match.getLogoEquipe1()).error(R.drawable.ic_anonymou).placeholder(R.drawable.image_loading).into(viewHolder.team1Logo);
            Picasso.with(mContext).load(ServerAddresses.INFO_BASE_IMAGE.getValue() + match.getLogoEquipe2()).error(R.drawable.ic_anonymou).placeholder(R.drawable.image_loading).into(viewHolder.team2Logo);
            viewHolder.team1Name.setText(match.getNomEquipe1());
            viewHolder.team2Name.setText(match.getNomEquipe2());
            // equals is called on etat_match, so it must be non-null; with any other value the
            // score views keep whatever text they already had.
            if(match.getEtat_match().equals("167")){
                viewHolder.score1Text.setText(match.getPts1());
                viewHolder.score2Text.setText(match.getPts2());
            }
            viewHolder.dateText.setText(match.getDate_match());
            viewHolder.timeText.setText(match.getHeure_match());
            viewHolder.dayText.setText(match.getNom_ensemble());
            // getSaison is dereferenced twice, so every match must have a non-null saison.
            viewHolder.leagueText.setText(match.getSaison().getNom_competition());
            viewHolder.seasonText.setText(match.getSaison().getSaison());
            // Even positions, starting at 0, use pronos_item_bg1 and odd ones use pronos_item_bg2.
            if(position%2==0){
                viewHolder.mainLayout.setBackgroundResource(R.drawable.pronos_item_bg1);
            }
            else{
                viewHolder.mainLayout.setBackgroundResource(R.drawable.pronos_item_bg2);
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match, parent, false);
        holder = new CalendarAdapter.SimpleViewHolder(itemView);
        return holder;
    }

    /**
     * setInfo and setItems both replace the list reference and neither notifies the adapter, so
     * the caller has to refresh it.
     */
    public void setInfo(List<Match> items) {
        this.items = items;
    }

    public void setItems(List<Match> items) {
        this.items = items;
    }

    /**
     * Keeps the row's child views so each bind can set them without looking them up again.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder implements Serializable {

        LinearLayout mainLayout;
        TextView team1Name;
        TextView team2Name;
        TextView score1Text;
        TextView score2Text;
        TextView leagueText;
        TextView seasonText;
        TextView dateText;
        TextView timeText;
        TextView dayText;
        CircleImageView team1Logo;
        CircleImageView team2Logo;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            team1Name = (TextView) itemView.findViewById(R.id.name1);
            team2Name = (TextView) itemView.findViewById(R.id.name2);
            score1Text = (TextView) itemView.findViewById(R.id.score1);
            score2Text = (TextView) itemView.findViewById(R.id.score2);
            dateText = (TextView) itemView.findViewById(R.id.date);
            leagueText = (TextView) itemView.findViewById(R.id.league);
            seasonText = (TextView) itemView.findViewById(R.id.season);
            timeText = (TextView) itemView.findViewById(R.id.time);
            dateText = (TextView) itemView.findViewById(R.id.date);
            dayText = (TextView) itemView.findViewById(R.id.day);
            team1Logo = (CircleImageView) itemView.findViewById(R.id.logo1);
            team2Logo = (CircleImageView) itemView.findViewById(R.id.logo2);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.main);
        }

    }

}
