/*
 * Lists players in a RecyclerView using item_player rows. Binding alternates the row backgrounds,
 * picks a display name, fills position and country, and loads the photo with Picasso. It also
 * makes the whole row open PlayerActivity_ for that player. The list is held by reference and
 * replaced by setItems.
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
import com.jalnenix.sponsorlive.fanlive.persistence.model.Player;
import com.jalnenix.sponsorlive.fanlive.view.activity.PlayerActivity_;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PlayerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Caches the row's picture, three labels and clickable layout, found once per inflated view.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        ImageView pictureView;
        TextView nameText, countryText, positionText;
        LinearLayout mainLayout;

        public SimpleViewHolder(View view) {
            super(view);
            positionText = (TextView) view.findViewById(R.id.position);
            nameText = (TextView) view.findViewById(R.id.name);
            countryText = (TextView) view.findViewById(R.id.country);
            pictureView = (ImageView) view.findViewById(R.id.picture);
            mainLayout = (LinearLayout) view.findViewById(R.id.main);
        }
    }

    private List<Player> items = new ArrayList<>();
    private Context mContext;

    public PlayerAdapter(Context context, List<Player> items) {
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
     * Each position is its own view type, so a holder is reused only for the same row position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public List<Player> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Player player = items.get(position);
        final int pos = position;

        if (holder instanceof SimpleViewHolder) {
            SimpleViewHolder viewHolder = (SimpleViewHolder) holder;

            // Even positions such as 0 get bg_rank_item2, and odd positions get bg_rank_item1.
            if(pos%2==0)
                viewHolder.mainLayout.setBackgroundResource(R.drawable.bg_rank_item2);
            else
                viewHolder.mainLayout.setBackgroundResource(R.drawable.bg_rank_item1);

            // A non-empty nickname wins. Otherwise the row shows family name, a space, then given
            // name, so nom "A" with prenom "B" gives "A B". isEmpty is called directly, so
            // getSurnom must not return null.
            if(!player.getSurnom().isEmpty())
                viewHolder.nameText.setText(player.getSurnom() + "");
            else
                viewHolder.nameText.setText(player.getNom_individu() + " " + player.getPrenom_individu());

            // Appending "" converts the value to text, so a null position or country shows as the
            // word "null".
            viewHolder.positionText.setText(player.getNom_poste() + "");
            viewHolder.countryText.setText(player.getNom_pays() + "");

            // Any exception thrown while starting the photo load is ignored. A load that fails
            // later shows ic_anonymou.
            try{
                Picasso.with(mContext)
                        .load(ServerAddresses.INFO_BASE_IMAGE.getValue() + player.getPhoto())
                        .error(R.drawable.ic_anonymou)
                        .placeholder(R.drawable.image_loading)
                        .into(viewHolder.pictureView);
            }catch (Exception e){}

            // The listener captures the player bound to this row and passes it to PlayerActivity_
            // through the intent builder before starting it.
            viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlayerActivity_.intent(mContext).player(player).start();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Passing false for attachToRoot lets the parent supply layout params while RecyclerView
        // attaches the row itself.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player, parent, false);
        viewHolder = new PlayerAdapter.SimpleViewHolder(convertView);

        return viewHolder;
    }

    /**
     * Replaces only the list reference; the caller's list is kept, not copied.
     */
    public void setItems(List<Player> items) {
        this.items = items;
    }
}
