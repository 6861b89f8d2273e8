/*
 * Shows one statistics row per League. onBindViewHolder loads the league logo and writes the won,
 * lost and played counts through formatted string resources. For each of three ratios it sets a
 * whole-number percentage label and animates a ProgressBar from 0 over one second. Won and lost
 * are shares of n_games, and games are a share of n_total. Tapping a row passes the League to the
 * listener, when one was given, and rebinds every row, which restarts all animations.
 */
package com.jalnenix.sponsorlive.fanlive.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.persistence.model.League;
import com.jalnenix.sponsorlive.fanlive.util.ProgressBarAnimation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LeaguePronosticAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<League> items = new ArrayList<>();
    /**
     * Optional. When it is null, a tap only rebinds the rows.
     */
    LeaguePrnosticAdapterListner listener;

    public LeaguePronosticAdapter(Context mContext, List<League> items, LeaguePrnosticAdapterListner listener) {
        this.mContext = mContext;
        this.listener = listener;
        this.items = items;


    }

    public interface LeaguePrnosticAdapterListner {
        public void onCheck(League league);
    }


    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        ImageView logo;
        View divider;
        TextView win, lose, total, winNb, loseNb, totalNb;
        ProgressBar progressWin, progressLose, progressTotal;
        View row;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.logo);
            divider = itemView.findViewById(R.id.divider);
            win = (TextView) itemView.findViewById(R.id.win);
            lose = (TextView) itemView.findViewById(R.id.lose);
            total = (TextView) itemView.findViewById(R.id.total);
            winNb = (TextView) itemView.findViewById(R.id.win_nb);
            loseNb = (TextView) itemView.findViewById(R.id.lose_nb);
            totalNb = (TextView) itemView.findViewById(R.id.total_nb);
            progressWin = (ProgressBar) itemView.findViewById(R.id.progress_win);
            progressLose = (ProgressBar) itemView.findViewById(R.id.progress_lose);
            progressTotal = (ProgressBar) itemView.findViewById(R.id.progress_total);
            // The whole item view is kept as the click target for the row.
            row = itemView;

        }
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same index.
        return position;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pronostic_league, parent, false);
        return new SimpleViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int posit) {
        final League league = items.get(posit);
        if (holder instanceof SimpleViewHolder) {
            final SimpleViewHolder item = (SimpleViewHolder) holder;
            Picasso.with(mContext)
                    .load(league.getLogo())
                    .error(R.drawable.ic_anonymou).placeholder(R.drawable.image_loading)
                    .into(item.logo);
            // Each format gets two strings: won and games, then lost and games, then games and
            // total.
            item.winNb.setText(String.format(mContext.getString(R.string.pronostic_win), league.getStats().getN_won() + "", league.getStats().getN_games() + ""));
            item.loseNb.setText(String.format(mContext.getString(R.string.pronostic_lose), league.getStats().getN_lost() + "", league.getStats().getN_games() + ""));
            item.totalNb.setText(String.format(mContext.getString(R.string.pronostic_play), league.getStats().getN_games() + "", league.getStats().getN_total() + ""));

            // Very small non-zero shares are shown as at least 1 on the progress bars
            if (league.getStats().getN_games() > 0) {
                // The float share drives the bar and the integer share drives the label, so the
                // two can differ. 2 won of 3 games gives 66.67 for the bar but 66 in the text,
                // because integer division truncates. 1 won of 300 gives a bar raised to 1 while
                // the text reads 0%.
                float persentage = ((float) league.getStats().getN_won() / (float) league.getStats().getN_games()) * 100;
                int number = (league.getStats().getN_won() * 100) / league.getStats().getN_games();
                if (persentage > 0 && persentage < 1)
                    persentage = 1;
                item.win.setText(number + "%");
                // The bar animates from 0 up to the share on every bind. When games is 0, only the
                // label is set, to 0%, and the bar is left as it was.
                ProgressBarAnimation animation = new ProgressBarAnimation(item.progressWin, 0, persentage);
                animation.setDuration(1000);
                item.progressWin.startAnimation(animation);

            } else
                item.win.setText("0%");
            // Same computation for lost games, against the same n_games divisor that is checked
            // for zero.
            if (league.getStats().getN_games() > 0) {
                float persentage = ((float) league.getStats().getN_lost() / (float) league.getStats().getN_games()) * 100;
                int number = (league.getStats().getN_lost() * 100) / league.getStats().getN_games();
                if (persentage > 0 && persentage < 1)
                    persentage = 1;
                item.lose.setText(number + "%");
                ProgressBarAnimation animation = new ProgressBarAnimation(item.progressLose, 0, persentage);
                animation.setDuration(1000);
                item.progressLose.startAnimation(animation);

            } else
                item.lose.setText("0%");
            if (league.getStats().getN_total() > 0) {
                // Here games played are the numerator and n_total is the divisor. For example, 30
                // of 40 gives 75 in both the bar and the label.
                float persentage = ((float) league.getStats().getN_games() / (float) league.getStats().getN_total()) * 100;
                int number = (league.getStats().getN_games() * 100) / league.getStats().getN_total();
                if (persentage > 0 && persentage < 1)
                    persentage = 1;
                item.total.setText(number + "%");
                ProgressBarAnimation animation = new ProgressBarAnimation(item.progressTotal, 0, persentage);
                animation.setDuration(1000);
                item.progressTotal.startAnimation(animation);
            } else
                item.total.setText("0%");

            item.row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onCheck(league);
                    }
                    // Rebinding every row after the listener runs reloads each logo and restarts
                    // all three bar animations in every row.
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
        // Only swaps the reference. Notifying RecyclerView is left to the caller.
        this.items = items;
    }


}
