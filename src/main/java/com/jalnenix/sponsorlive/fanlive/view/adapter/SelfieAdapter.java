/*
 * Binds Selfie objects to item_selfie rows in a RecyclerView. Each row shows the author's pseudo,
 * the like count, how long ago the selfie was posted, the photo, the author's favorite-team logo
 * and avatar, and a heart showing whether the viewer liked it. The hosting Context must implement
 * SelfieListner and be an Activity, because the constructor and the click handler cast it to those
 * types. setUser must be called before rows are bound, since binding compares each author's id
 * with that user's id. Tapping a row opens SelfieDetailActivity_ for that selfie, with a
 * shared-element transition on Lollipop and later.
 */
package com.jalnenix.sponsorlive.fanlive.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.Constants;
import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Selfie;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Team;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.view.activity.SelfieDetailActivity_;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelfieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Taken from the Context by a cast in the constructor, so a Context that does not implement
     * SelfieListner throws ClassCastException there.
     */
    SelfieListner listener;

    private List<Selfie> items = new ArrayList<>();
    private Context mContext;
    /**
     * The viewer, whose id decides which rows get the selfie_border background; it is dereferenced
     * on every bind, so it must be set through setUser first.
     */
    private User user;
    public SelfieAdapter(Context context, List<Selfie> items ) {
        this.mContext = context;
        listener= (SelfieListner) context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the position, not the selfie, so a row keeps its id even when a different
        // selfie moves into that slot.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView never reuses a holder from one
        // position at another; onCreateViewHolder ignores viewType and always inflates the same
        // layout.
        return position;
    }

    public List<Selfie> getItems() {
        return items;
    }

    public User getUser() {
        return user;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Selfie selfie = items.get(position);
        if (holder instanceof SimpleViewHolder) {
            final SimpleViewHolder viewHolder = (SimpleViewHolder) holder;

            viewHolder.name.setText(selfie.getUser().getPseudo());
            // Concatenating with an empty string turns the like count into text before it is
            // passed to setText.
            viewHolder.likes.setText(""+selfie.getLikes());

            // The stored date is multiplied by 1000 to turn seconds into the milliseconds
            // DateUtils expects, so 60 becomes 60000. A minimum resolution of 0 allows spans as
            // fine as seconds.
            viewHolder.date.setText( DateUtils.getRelativeTimeSpanString(
                    selfie.getDate()*1000 ,
                    System.currentTimeMillis(),
                    0L));


            // Picasso shows image_loading while it fetches and ic_anonymou if the load fails; the
            // team logo and the avatar below use the same fallbacks.
            Picasso.with(mContext).load(selfie.getPhoto()).error(R.drawable.ic_anonymou).placeholder(R.drawable.image_loading).into(viewHolder.image);
            Picasso.with(mContext).load(selfie.getUser().getFavorite_team().getLogo()).error(R.drawable.ic_anonymou).placeholder(R.drawable.image_loading).into(viewHolder.teamLogo);

            // Gives the viewer's own selfies a border; the else branch clears it explicitly, so a
            // holder bound again does not keep an earlier border.
            if (selfie.getUser().getUser_id().equals(user.getUser_id())){
                viewHolder.mainLayout.setBackgroundResource(R.drawable.selfie_border);
            }else{
                viewHolder.mainLayout.setBackgroundColor(Color.TRANSPARENT);
            }


            // Any exception thrown while starting the avatar load is swallowed, so the heart and
            // the click listener below are still bound.
            try {
                Picasso.with(mContext).load(selfie.getUser().getPhoto()).error(R.drawable.ic_anonymou).placeholder(R.drawable.image_loading).into(viewHolder.userPhoto);
            } catch (Exception e) {
            }

            // getAuth_liked picks the red heart when it is true and the black heart otherwise.
            if(selfie.getAuth_liked()){
                viewHolder.heart.setImageResource(R.drawable.ic_heart_red);
            }else {
                viewHolder.heart.setImageResource(R.drawable.ic_heart_black);
            }

            // A new listener is set on every bind, replacing any earlier one; it captures this
            // row's selfie and holder.
            viewHolder.rootView.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Shared-element transitions need Lollipop or later; older versions open the
                    // detail screen with no options bundle.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Obtain the shared element and store the transition name for later
                        viewHolder.image.setTransitionName(Constants.SELFIE_TRANSITION);

                        Pair<View, String> pair = Pair.create(viewHolder.image, viewHolder.image.getTransitionName());

                        // makeSceneTransitionAnimation needs an Activity, so this cast throws if
                        // mContext is any other kind of Context.
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext,
                                pair);
                        // Passes the selfie, mine(false) and the transition bundle to the detail
                        // screen before it starts.
                        SelfieDetailActivity_.intent(mContext).mine(false).selfie(selfie).withOptions(options.toBundle()).start();
                    }else {
                        SelfieDetailActivity_.intent(mContext).mine(false).selfie(selfie).start();
                    }




                }
            });


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selfie, parent, false);
        SelfieAdapter.SimpleViewHolder holder = new SelfieAdapter.SimpleViewHolder(view);
        return holder;
    }

    /**
     * Only swaps the list reference; the caller must call a notify method afterwards, or the
     * RecyclerView keeps showing the old rows.
     */
    public void setItems(List<Selfie> items) {
        this.items = items;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Callback the hosting Context must implement; it takes a Team.
     */
    public interface SelfieListner {
        void onClick(Team team);
    }

    /**
     * Looks up the row's subviews once, when the holder is created, so binding needs no
     * findViewById calls.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        ImageView image ,teamLogo,heart;
        TextView name,likes,date;
        CircleImageView userPhoto;
        RelativeLayout mainLayout;
        View rootView;

        public SimpleViewHolder(View view) {
            super(view);
            image = (ImageView)view.findViewById(R.id.image);
            name = (TextView)view.findViewById(R.id.name);
            likes = (TextView)view.findViewById(R.id.likes);
            date = (TextView)view.findViewById(R.id.date);
            userPhoto = (CircleImageView)view.findViewById(R.id.user);
            teamLogo = (ImageView)view.findViewById(R.id.team);
            heart = (ImageView)view.findViewById(R.id.heart);
            mainLayout = (RelativeLayout)view.findViewById(R.id.main);

            // The whole row view, used as the tap target for opening the detail screen.
            rootView= view;

        }
    }

    /**
     * Holds a selfie and its holder, and on tap runs the same transition-or-plain launch as the
     * inline listener in onBindViewHolder.
     */
    class onCardClickListner implements View.OnClickListener {
        final Selfie selfie;
        final SimpleViewHolder holder;

        public onCardClickListner(Selfie selfie, SimpleViewHolder holder) {
            this.selfie = selfie;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Obtain the shared element and store the transition name for later
                holder.image.setTransitionName(Constants.SELFIE_TRANSITION);

                Pair<View, String> pair = Pair.create(holder.image, holder.image.getTransitionName());

                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext,
                        pair);
                SelfieDetailActivity_.intent(mContext).mine(false).selfie(selfie).withOptions(options.toBundle()).start();
            }else {
                SelfieDetailActivity_.intent(mContext).mine(false).selfie(selfie).start();
            }
        }
    }


}
