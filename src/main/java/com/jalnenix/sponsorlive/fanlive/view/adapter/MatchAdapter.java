/*
 * Shows a list of matches in a RecyclerView, one item_match row per Match. The holder finds each
 * row widget once; binding then loads both team logos with Picasso and copies team names, scores,
 * date and time from the match. The league, day and season strings are shared by every row and
 * come only from setInfo, so they show as empty text until setInfo has run and the rows are bound
 * again. The list is held by reference and replaced by setInfo or setItems.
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

public class MatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Keeps references to the row widgets, looked up once per inflated view, so binding does not
     * repeat findViewById.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder implements Serializable {
        CircleImageView logo1, logo2;
        TextView score1, score2, team1Name, team2Name;
        TextView matchDate, matchTime, leagueName, dayName, seasonName;
        LinearLayout mainLayout;

        public SimpleViewHolder(View view) {
            super(view);
            team1Name = (TextView) view.findViewById(R.id.name1);
            team2Name = (TextView) view.findViewById(R.id.name2);
            score1 = (TextView) view.findViewById(R.id.score1);
            score2 = (TextView) view.findViewById(R.id.score2);
            matchDate = (TextView) view.findViewById(R.id.date);
            leagueName = (TextView) view.findViewById(R.id.league);
            seasonName = (TextView) view.findViewById(R.id.season);
            matchTime = (TextView) view.findViewById(R.id.time);
            matchDate = (TextView) view.findViewById(R.id.date);
            dayName = (TextView) view.findViewById(R.id.day);
            logo1 = (CircleImageView) view.findViewById(R.id.logo1);
            logo2 = (CircleImageView) view.findViewById(R.id.logo2);
            mainLayout = (LinearLayout) view.findViewById(R.id.main);
        }
    }

    /**
     * Held by reference, not copied: the constructor, setInfo and setItems each store the caller's
     * own list, so later changes the caller makes to that list show through here.
     */
    private List<Match> items = new ArrayList<>();
    private Context mContext;

    /**
     * Shared by all rows: set together in setInfo and written unchanged into every row's labels.
     */
    private String league;
    private String day;
    private String season;

    public MatchAdapter(Context context, List<Match> items) {
        this.mContext = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The id is the position, so an item's id changes whenever items ahead of it are added or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public List<Match> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Match match = items.get(position);
        // pos decides the alternating background at the end of binding: even positions such as 0
        // and 2 get pronos_item_bg1, odd ones such as 1 and 3 get pronos_item_bg2.
        final int pos = position;

        // onCreateViewHolder only creates SimpleViewHolder, so this check passes for every holder
        // made by this adapter.
        if (holder instanceof SimpleViewHolder) {
            // Each logo URL is the INFO_BASE_IMAGE value followed by the match's logo path. The
            // image_loading drawable shows while Picasso loads, and ic_anonymou replaces it if the
            // load fails.
            SimpleViewHolder viewHolder = (SimpleViewHolder) holder;

            // Image logo
            Picasso.with(mContext)
                    .load(ServerAddresses.INFO_BASE_IMAGE.getValue() + match.getLogoEquipe1())
                    .error(R.drawable.ic_anonymou)
                    .placeholder(R.drawable.image_loading)
                    .into(viewHolder.logo1);
            Picasso.with(mContext)
                    .load(ServerAddresses.INFO_BASE_IMAGE.getValue() + match.getLogoEquipe2())
                    .error(R.drawable.ic_anonymou)
                    .placeholder(R.drawable.image_loading)
                    .into(viewHolder.logo2);

            // Texts
            viewHolder.team1Name.setText(match.getNomEquipe1());
            viewHolder.team2Name.setText(match.getNomEquipe2());
            viewHolder.score1.setText(match.getPts1());
            viewHolder.score2.setText(match.getPts2());
            viewHolder.matchDate.setText(match.getDate_match());
            viewHolder.matchTime.setText(match.getHeure_match());
            // These three come from setInfo, not from the match, so every row shows the same day,
            // league and season.
            viewHolder.dayName.setText(day);
            viewHolder.leagueName.setText(league);
            viewHolder.seasonName.setText(season);

            // Layout
            if(pos%2==0)
                viewHolder.mainLayout.setBackgroundResource(R.drawable.pronos_item_bg1);
            else
                viewHolder.mainLayout.setBackgroundResource(R.drawable.pronos_item_bg2);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Passing false for attachToRoot lets the parent supply layout params while RecyclerView
        // attaches the row itself.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match, parent, false);
        viewHolder = new SimpleViewHolder(convertView);

        return viewHolder;
    }

    /**
     * Replaces the list reference and the three shared labels together; the new values reach the
     * screen when rows are next bound.
     */
    public void setInfo(List<Match> items, String league, String day, String season) {
        this.items = items;
        this.league = league;
        this.day = day;
        this.season = season;
    }

    /**
     * Swaps only the list reference; league, day and season keep whatever setInfo last stored.
     */
    public void setItems(List<Match> items) {
        this.items = items;
    }
}
