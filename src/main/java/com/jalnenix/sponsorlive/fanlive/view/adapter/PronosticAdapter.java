/*
 * Shows one row per Pronostic match prediction, with both teams' logos, names, the match date and
 * three choice buttons coded 0, 1 and 2. onBindViewHolder first resets every button and the winner
 * area to neutral. It then colors them from the user's pick, the match status and the actual
 * winner through SimpleViewHolder.setWinners. Tapping any choice button forwards the item and its
 * position to the PronosticListner, which is the Context passed in. That happens only while the
 * match can be played and the user has not played yet; otherwise a Snackbar says why.
 */
package com.jalnenix.sponsorlive.fanlive.view.adapter;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Pronostic;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PronosticAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Pronostic> items = new ArrayList<>();
    private Context mContext;

    /**
     * Callback for a tap on an open match. It receives the item and its adapter position, and is
     * called the same way from all three buttons.
     */
    public interface PronosticListner {
        public void onClick(Pronostic info, int position);
    }

    PronosticAdapter.PronosticListner listener;

    public PronosticAdapter(Context mContext, List<Pronostic> items) {
        this.mContext = mContext;
        // The Context must implement PronosticListner, or this cast throws ClassCastException when
        // the adapter is built.
        listener = (PronosticAdapter.PronosticListner) mContext;
        this.items = items;
    }

    /**
     * The Snackbar is anchored to the tapped view, so it appears in that view's window.
     */
    void showMessage(View layout, String message) {
        Snackbar.make(layout, message, Snackbar.LENGTH_LONG).show();
        Toast.makeText(layout.getContext(), message, Toast.LENGTH_LONG);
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pronostic, parent, false);
        return new PronosticAdapter.SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Pronostic pronostic = items.get(position);

        if (holder instanceof PronosticAdapter.SimpleViewHolder) {
            PronosticAdapter.SimpleViewHolder viewHolder = (PronosticAdapter.SimpleViewHolder) holder;

            // Picasso shows image_loading while each logo downloads and ic_anonymou if the load
            // fails.
            Picasso.with(mContext).
                    load(pronostic.getLogo_team1()).
                    error(R.drawable.ic_anonymou).
                    placeholder(R.drawable.image_loading).
                    into(viewHolder.team1Logo);
            Picasso.with(mContext).
                    load(pronostic.getLogo_team2()).
                    error(R.drawable.ic_anonymou).
                    placeholder(R.drawable.image_loading).
                    into(viewHolder.team2Logo);
            viewHolder.team1Name.setText(pronostic.getTeam1());
            viewHolder.team2Name.setText(pronostic.getTeam2());
            viewHolder.dateText.setText(pronostic.getDate_match());
            // Even positions get pronos_item_bg1 and odd ones pronos_item_bg2, e.g. rows 0, 1, 2
            // get bg1, bg2, bg1.
            if (position % 2 == 0)
                viewHolder.mainLayout.setBackgroundResource(R.drawable.pronos_item_bg1);
            else
                viewHolder.mainLayout.setBackgroundResource(R.drawable.pronos_item_bg2);

            // getLoad true shows the progress layout and hides the winner area; false does the
            // reverse, so exactly one of them is visible.
            if (pronostic.getLoad())
                viewHolder.showProgress();
            else
                viewHolder.hideProgress();

            // All three buttons and the winner area are reset before coloring because a holder can
            // be rebound for the same position after its item changes. Without the reset, colors
            // from the earlier state would remain.
            viewHolder.winner1Button.setBackgroundResource(R.drawable.pronos_button);
            viewHolder.winner2Button.setBackgroundResource(R.drawable.pronos_button);
            viewHolder.winner0Button.setBackgroundResource(R.drawable.pronos_button);

            viewHolder.winnerLayout.setBackgroundResource(R.color.gray_40);

            // In this branch the user's pick is drawn in answer_user first. The status checks
            // below only change the area behind it or add the real winner.
            if (pronostic.getUser_played()) {
                viewHolder.setWinners(pronostic.getUser_game(), R.color.answer_user);
                // Status 2 is the only value that shows the result. A correct pick turns the area
                // answer_correct. A wrong one turns it answer_wrong and paints the real winner's
                // button answer_correct beside the user's answer_user button.
                if(pronostic.getMatch_status() == 2){
                    if(pronostic.getUser_is_correct())
                        viewHolder.winnerLayout.setBackgroundResource(R.color.answer_correct);
                    else {
                        viewHolder.winnerLayout.setBackgroundResource(R.color.answer_wrong);
                        viewHolder.setWinners(pronostic.getWinner(), R.color.answer_correct);
                    }
                }else {
                    // Any other status with a pick just marks the area answer_bg, leaving only the
                    // user's button colored.
                    viewHolder.winnerLayout.setBackgroundResource(R.color.answer_bg);
                }
            } else {
                // Without a pick, the real winner is shown in answer_not_played once the status is
                // 2; before that all buttons stay neutral.
                if(pronostic.getMatch_status() == 2){
                    viewHolder.setWinners(pronostic.getWinner(), R.color.answer_not_played);
                    viewHolder.winnerLayout.setBackgroundResource(R.color.gray_40);
                }
            }

            // All three buttons run the same check. getCanPlay false gives "match finished", and a
            // user who already played gets "match played". Only otherwise is the listener called,
            // with the position captured at bind time.
            viewHolder.winner1Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pronostic.getCanPlay()) {
                        if (!pronostic.getUser_played()) {
                            listener.onClick(pronostic, position);
                        } else
                            showMessage(v, "match played");
                    } else {
                        showMessage(v, "match finished");
                    }
                }
            });
            viewHolder.winner2Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pronostic.getCanPlay()) {
                        if (!pronostic.getUser_played()) {
                            listener.onClick(pronostic, position);
                        } else
                            showMessage(v, "match played");
                    } else {
                        showMessage(v, "match finished");
                    }
                }
            });
            viewHolder.winner0Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pronostic.getCanPlay()) {
                        if (!pronostic.getUser_played()) {
                            listener.onClick(pronostic, position);
                        } else
                            showMessage(v, "match played");
                    } else {
                        showMessage(v, "match finished");
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only swaps the reference; the caller must notify the adapter for rows to change.
     */
    public void setItems(List<Pronostic> items) {
        this.items = items;
    }

    public List<Pronostic> getItems() {
        return items;
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder implements Serializable {
        TextView team1Name;
        TextView team2Name;
        TextView dateText;
        Button winner1Button;
        Button winner2Button;
        Button winner0Button;

        CircleImageView team1Logo;
        CircleImageView team2Logo;
        LinearLayout mainLayout;
        LinearLayout progressLayout;
        LinearLayout winnerLayout;

        public SimpleViewHolder(View v) {
            super(v);
            team1Name = (TextView) v.findViewById(R.id.name1);
            team2Name = (TextView) v.findViewById(R.id.name2);
            dateText = (TextView) v.findViewById(R.id.date);
            winner1Button = (Button) v.findViewById(R.id.winner1);
            winner2Button = (Button) v.findViewById(R.id.winner2);
            winner0Button = (Button) v.findViewById(R.id.winner0);
            team1Logo = (CircleImageView) v.findViewById(R.id.logo1);
            team2Logo = (CircleImageView) v.findViewById(R.id.logo2);
            mainLayout = (LinearLayout) v.findViewById(R.id.main);
            progressLayout = (LinearLayout) v.findViewById(R.id.progress_layout);
            winnerLayout = (LinearLayout) v.findViewById(R.id.winner_layout);
        }

        /**
         * Shows the progress layout in place of the winner area; hideProgress restores the winner
         * area.
         */
        public void showProgress(){
            progressLayout.setVisibility(View.VISIBLE);
            winnerLayout.setVisibility(View.GONE);
        }

        public void hideProgress(){
            progressLayout.setVisibility(View.GONE);
            winnerLayout.setVisibility(View.VISIBLE);
        }

        /**
         * Maps a winner code to its button: 0 to winner0, 1 to winner1 and 2 to winner2. Any other
         * value, e.g. -1, changes nothing. color is a resource id passed to setBackgroundResource.
         */
        public void setWinners(int winner, int color){
            switch (winner){
                case 0:
                    winner0Button.setBackgroundResource(color);
                    break;
                case 1:
                    winner1Button.setBackgroundResource(color);
                    break;
                case 2:
                    winner2Button.setBackgroundResource(color);
                    break;
            }
        }
    }
}
