/*
 * Lists UserRank entries as user ranking rows built from item_rank_user, showing pseudo, rank,
 * points, profile photo, favorite team logo and gift image. Tapping the photo opens
 * ProfileActivity_ for that user. Tapping the gift image opens a GiftDialog, for which mContext
 * must be an AppCompatActivity. Each of the three image loads has its own try block, so one
 * failing load does not stop the others.
 */
package com.jalnenix.sponsorlive.fanlive.view.adapter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.persistence.model.UserRank;
import com.jalnenix.sponsorlive.fanlive.view.activity.ProfileActivity_;
import com.jalnenix.sponsorlive.fanlive.view.dialog.GiftDialog_;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RankUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<UserRank> items = new ArrayList<>();
    private Context mContext;

    public RankUserAdapter(Context mContext, List<UserRank> items) {
        this.mContext = mContext;
        // The list is kept by reference; replacing or editing it needs an adapter notification
        // before the rows redraw.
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
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_user, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final UserRank userRank =  items.get(position);
        if (holder instanceof SimpleViewHolder) {
            SimpleViewHolder viewHolder = (SimpleViewHolder) holder;
            // Even positions use bg_rank_item2 and odd ones bg_rank_item1, giving alternating row
            // shading.
            if (position % 2 == 0)
                viewHolder.mainLayout.setBackgroundResource(R.drawable.bg_rank_item2);
            else
                viewHolder.mainLayout.setBackgroundResource(R.drawable.bg_rank_item1);
            viewHolder.nameText.setText(userRank.getUser().getPseudo());
            // The rank comes from the item's own getPosition, not the list index, so the number
            // shown does not depend on list order. The "" + prefix keeps setText from treating the
            // int as a resource id.
            viewHolder.rankText.setText("" + userRank.getPosition());
            viewHolder.pointsText.setText("" + userRank.getPoints());
            viewHolder.giftImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires an AppCompatActivity context. The dialog receives whatever
                    // getGift returns for this row, captured at bind time.
                    GiftDialog_.builder().gift(userRank.getGift()).build().show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
                }
            });
            viewHolder.pictureImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the profile screen with the rank item, the pseudo and the user id;
                    // these calls need getUser to be non-null.
                    ProfileActivity_.intent(mContext)
                            .userRank(userRank)
                            .userName(userRank.getUser().getPseudo())
                            .userId(userRank.getUser().getUser_id())
                            .start();
                }
            });
            try {
                Picasso.with(mContext).load(userRank.getUser().getPhoto()).
                        error(R.drawable.ic_anonymou).
                        placeholder(R.drawable.image_loading).
                        into(viewHolder.pictureImage);
            }catch (Exception e){

            }
            // If the user or their favorite team is null, or the request throws, the exception is
            // caught and the club logo is left as it was.
            try {
                Picasso.with(mContext).load(userRank.getUser().getFavorite_team().getLogo()).
                        error(R.drawable.ic_anonymou).
                        placeholder(R.drawable.image_loading).
                        into(viewHolder.clubLogo);
            }catch (Exception e){

            }
            // Any failure here, such as a null gift, hides the gift image with INVISIBLE, which
            // keeps its space in the row layout.
            try {
                Picasso.with(mContext).load("" + userRank.getGift().getPhoto()).
                        error(R.drawable.ic_anonymou).
                        placeholder(R.drawable.image_loading).
                        into(viewHolder.giftImage);
            }catch (Exception e){
                viewHolder.giftImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<UserRank> items) {
        this.items = items;
    }

    public List<UserRank> getItems() {
        return items;
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView rankText;
        TextView pointsText;
        CircleImageView pictureImage;
        ImageView clubLogo;
        ImageView giftImage;
        LinearLayout mainLayout;

        public SimpleViewHolder(View v) {
            super(v);
            nameText = (TextView) v.findViewById(R.id.name);
            rankText = (TextView) v.findViewById(R.id.rank);
            pointsText = (TextView) v.findViewById(R.id.points);
            pictureImage = (CircleImageView) v.findViewById(R.id.picture);
            clubLogo = (ImageView) v.findViewById(R.id.club);
            giftImage = (ImageView) v.findViewById(R.id.gift);
            mainLayout = (LinearLayout) v.findViewById(R.id.main);
        }
    }
}
