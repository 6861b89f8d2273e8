/*
 * Shows a player's statistics in a RecyclerView, one item_player_stat row per PlayerStats entry.
 * Each row takes its competition name and season from the entry's season object. It then fills
 * eight count labels by formatting each number into its own string resource template through the
 * adapter's context. The list is held by reference and swapped by setItems.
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
import com.jalnenix.sponsorlive.fanlive.persistence.model.PlayerStats;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlayerStatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Caches the ten labels and the row layout, found once per inflated view.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder implements Serializable {
        TextView leagueText, seasonText, playedText, goalsText, minutesText, redText, yellowText,
                replaceText, penaltyText, inoutText;
        LinearLayout mainLayout;

        public SimpleViewHolder(View view) {
            super(view);
            leagueText = (TextView) view.findViewById(R.id.league);
            seasonText = (TextView) view.findViewById(R.id.season);
            playedText = (TextView) view.findViewById(R.id.played);
            goalsText = (TextView) view.findViewById(R.id.goals);
            minutesText = (TextView) view.findViewById(R.id.minutes);
            redText = (TextView) view.findViewById(R.id.red);
            yellowText = (TextView) view.findViewById(R.id.yellow);
            replaceText = (TextView) view.findViewById(R.id.replace);
            penaltyText = (TextView) view.findViewById(R.id.penalty);
            inoutText = (TextView) view.findViewById(R.id.inout);
            mainLayout = (LinearLayout) view.findViewById(R.id.main);
        }
    }

    /**
     * Held by reference: the constructor and setItems store the caller's list itself.
     */
    private List<PlayerStats> items = new ArrayList<>();
    private Context mContext;

    public PlayerStatAdapter(Context context, List<PlayerStats> items) {
        this.mContext = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so a holder is reused only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public List<PlayerStats> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The season object from getSaison is read for both the league and the season labels, so
        // it must not be null.
        PlayerStats stats = items.get(position);

        if (holder instanceof SimpleViewHolder) {
            SimpleViewHolder viewHolder = (SimpleViewHolder) holder;

            viewHolder.leagueText.setText(stats.getSaison().getNom_competition());
            viewHolder.seasonText.setText(stats.getSaison().getSaison());
            viewHolder.playedText.setText(stats.getSaison().getSaison());
            // Each count is turned into text with +"" and passed to String.format, which places it
            // into the matching template from the resources. The wording around each number is
            // therefore defined by the strings, not here.
            viewHolder.playedText.setText(String.format(mContext.getString(R.string.clubs_played), stats.getNbMatch() + ""));
            viewHolder.goalsText.setText(String.format(mContext.getString(R.string.clubs_goals), stats.getNbBut() + ""));
            viewHolder.minutesText.setText(String.format(mContext.getString(R.string.clubs_minutes), stats.getNbMin() + ""));
            viewHolder.redText.setText(String.format(mContext.getString(R.string.clubs_red), stats.getNbRouge() + ""));
            viewHolder.yellowText.setText(String.format(mContext.getString(R.string.clubs_yellow), stats.getNbJaune() + ""));
            viewHolder.replaceText.setText(String.format(mContext.getString(R.string.clubs_repalce), stats.getNbRemp() + ""));
            viewHolder.penaltyText.setText(String.format(mContext.getString(R.string.clubs_penalty), stats.getNbPen() + ""));
            // The inner parentheses add the in and out counts before the result becomes text. With
            // numeric counts of 3 and 2 the template receives "5"; without the parentheses it
            // would receive "32".
            viewHolder.inoutText.setText(String.format(mContext.getString(R.string.clubs_inout), (stats.getNbIn() + stats.getNbOut()) + ""));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Passing false for attachToRoot lets the parent supply layout params while RecyclerView
        // attaches the row itself.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player_stat, parent, false);
        viewHolder = new PlayerStatAdapter.SimpleViewHolder(convertView);

        return viewHolder;
    }

    /**
     * Replaces only the list reference; the caller's list is kept, not copied.
     */
    public void setItems(List<PlayerStats> items) {
        this.items = items;
    }
}
