/*
 * Shows a standings table in a RecyclerView. onCreateViewHolder inflates item_classement into a
 * SimpleViewHolder that caches every cell. onBindViewHolder then fills those cells from the
 * ClassementTeam at that index, alternates the row background and loads the team logo through
 * Picasso. Tapping a row opens ClubsTeamActivity_ with that team and the adapter's code, which
 * comes from setCode.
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
import com.jalnenix.sponsorlive.fanlive.persistence.model.ClassementTeam;
import com.jalnenix.sponsorlive.fanlive.view.activity.ClubsTeamActivity_;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ClassementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The constructor replaces this with the caller's own list object. A null list there makes
     * getItemCount throw.
     */
    private List<ClassementTeam> items = new ArrayList<>();
    /**
     * Read only when a row is clicked, so a value set after binding is still the one passed on. It
     * stays null until setCode is called.
     */
    private String code;

    public ClassementAdapter(Context mContext, List<ClassementTeam> items) {
        this.mContext = mContext;
        this.items = items;

    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView name, position, points, played, wins, draws, losses, goalsFor, goalsAgainst, goalDifference;
        ImageView logo;
        LinearLayout mainLayout;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            position = (TextView) itemView.findViewById(R.id.pos);
            points = (TextView) itemView.findViewById(R.id.pts);
            played = (TextView) itemView.findViewById(R.id.j);
            wins = (TextView) itemView.findViewById(R.id.g);
            draws = (TextView) itemView.findViewById(R.id.n);
            losses = (TextView) itemView.findViewById(R.id.p);
            goalsFor = (TextView) itemView.findViewById(R.id.bp);
            goalsAgainst = (TextView) itemView.findViewById(R.id.bc);
            goalDifference = (TextView) itemView.findViewById(R.id.diff);
            logo = (ImageView) itemView.findViewById(R.id.logo);
            mainLayout = (LinearLayout) itemView.findViewById(R.id.main);


        }
    }


    @Override
    public long getItemId(int position) {
        // The row index serves as the id, so ids follow positions rather than teams.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only hands back a holder that was
        // made for the same row index.
        return position;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_classement, parent, false);
        return new SimpleViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ClassementTeam team = items.get(position);
        if (holder instanceof SimpleViewHolder) {
            final ClassementAdapter.SimpleViewHolder item = (ClassementAdapter.SimpleViewHolder) holder;
            // Even rows (0, 2, 4...) get bg_rank_item2 and odd rows get bg_rank_item1, which gives
            // alternating stripes.
            if (position % 2 == 0) {
                item.mainLayout.setBackgroundResource(R.drawable.bg_rank_item2);
            } else {
                item.mainLayout.setBackgroundResource(R.drawable.bg_rank_item1);
            }
            // Appending "" turns each value into a String. A numeric value is then shown as text
            // instead of going to setText(int), which treats an int as a resource id. A null value
            // shows as "null".
            item.name.setText(team.getNom() + "");
            item.position.setText(team.getPos() + "");
            item.points.setText(team.getPts() + "");
            item.played.setText(team.getJ() + "");
            item.wins.setText(team.getG() + "");
            item.draws.setText(team.getN() + "");
            item.losses.setText(team.getP() + "");
            item.goalsFor.setText(team.getBp() + "");
            item.goalsAgainst.setText(team.getBc() + "");
            item.goalDifference.setText(team.getDiff() + "");
            try {
                // The team's logo path is appended to the INFO_BASE_IMAGE base. The placeholder
                // shows until the load ends and ic_anonymou shows on failure. Any exception thrown
                // while building the request is ignored.
                Picasso.with(mContext)
                        .load(ServerAddresses.INFO_BASE_IMAGE.getValue() + team.getUrl_logos())
                        .error(R.drawable.ic_anonymou).placeholder(R.drawable.image_loading)
                        .into(item.logo);
            } catch (Exception e) {
            }


            item.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The team is fixed when the row is bound, while code is read at click time.
                    ClubsTeamActivity_.intent(mContext).team(team).code(code).start();

                }
            });


        }

    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return items.size();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<ClassementTeam> getItems() {
        return items;
    }

    public void setItems(List<ClassementTeam> items) {
        // Only swaps the reference. RecyclerView is not told, so the caller has to notify it for
        // rows to redraw.
        this.items = items;
    }

}
