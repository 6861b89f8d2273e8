/*
 * Renders a feed in which any entry carrying an ad object becomes an ad row and every other entry
 * becomes a post row. getItemViewType picks 1 or 0 from getAds, onCreateViewHolder inflates
 * item_ad or item_post to match, and onBindViewHolder fills whichever holder it receives. The
 * context passed to the constructor also acts as the PostAdapterListner. Comment taps, ad clicks
 * and Facebook shares are handed to it, while link views and the share chooser are started
 * directly on that same context.
 */
package com.jalnenix.sponsorlive.fanlive.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Post;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import morxander.zaman.ZamanTextView;

public class PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Ad row: a single image that opens the ad when tapped.
     */
    public class AdsViewHolder extends RecyclerView.ViewHolder {
        ImageView adImageView;

        public AdsViewHolder(View view) {
            super(view);
            adImageView = (ImageView) view.findViewById(R.id.ads);
        }
    }

    /**
     * Post row: caches the labels, images and the two clickable areas of item_post, found once per
     * inflated view.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        ImageView coverView, logoView, shareButton, facebookButton, typeIcon;
        TextView titleText, contentText, tagText, sourceText, commentCountText;
        ZamanTextView dateText;
        LinearLayout commentLayout, clickLayout;

        public SimpleViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.title);
            tagText = (TextView) view.findViewById(R.id.tag);
            sourceText = (TextView) view.findViewById(R.id.source);
            commentCountText = (TextView) view.findViewById(R.id.comment_number);
            contentText = (TextView) view.findViewById(R.id.content);
            dateText = (ZamanTextView) view.findViewById(R.id.date);
            logoView = (ImageView) view.findViewById(R.id.logo);
            coverView = (ImageView) view.findViewById(R.id.cover);
            shareButton = (ImageView) view.findViewById(R.id.share);
            facebookButton = (ImageView) view.findViewById(R.id.facebook);
            typeIcon = (ImageView) view.findViewById(R.id.type);
            commentLayout = (LinearLayout) view.findViewById(R.id.comment);
            clickLayout = (LinearLayout) view.findViewById(R.id.click);
        }
    }

    private List<Post> items = new ArrayList<>();
    private Context mContext;

    /**
     * Receives comment, ad-click and share events; it is the same object as mContext.
     */
    PostAdapterListner listener;

    public PostAdapter(Context context, List<Post> items) {
        this.mContext = context;
        // The cast requires the context to implement PostAdapterListner; any other context makes
        // the constructor throw ClassCastException.
        this.listener = (PostAdapterListner) context;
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

    @Override
    public int getItemViewType(int position) {
        // An entry with a non-null ad object is type 1 and any other entry is type 0.
        // onCreateViewHolder relies on exactly these two values to choose the layout.
        return items.get(position).getAds()!=null ? 1 : 0;
    }

    public List<Post> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Post post = items.get(position);
        // pos is captured at bind time and later passed unchanged to onComment.
        final int pos = position;

        if (holder instanceof AdsViewHolder) {
            final AdsViewHolder adsHolder = (AdsViewHolder) holder;

            // Any exception thrown while starting the ad image load is ignored.
            try {
                Picasso.with(mContext)
                        .load(post.getAds().getAd_image())
                        .placeholder(R.drawable.image_loading)
                        .into(adsHolder.adImageView);
            }catch (Exception e){}

            adsHolder.adImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on an ad with a null id does nothing. Otherwise the id is reported to
                    // the listener first, then the ad URL is opened with ACTION_VIEW.
                    if(post.getAds().getAd_id()!=null) {
                        listener.adsclick(post.getAds().getAd_id());
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(post.getAds().getAd_url()));
                        mContext.startActivity(intent);
                    }
                }
            });
        }
        else if (holder instanceof SimpleViewHolder) {
            final SimpleViewHolder viewHolder = (SimpleViewHolder) holder;

            // The title is shown only when it is non-null and non-empty, and it is removed from
            // layout otherwise.
            if(post.getTitle()!=null && !post.getTitle().isEmpty()) {
                viewHolder.titleText.setText(post.getTitle());
                viewHolder.titleText.setVisibility(View.VISIBLE);
            }
            else viewHolder.titleText.setVisibility(View.GONE);

            // The tag shows the row position, so position 4 reads "#Htag: 4".
            viewHolder.tagText.setText("#Htag: " + position);
            viewHolder.sourceText.setText(post.getApi_name());
            viewHolder.commentCountText.setText(post.getNb_comments());

            // When the content is null or empty, the title is shown in its place.
            if(post.getContent()!=null && !post.getContent().isEmpty())
                viewHolder.contentText.setText(post.getContent());
            else viewHolder.contentText.setText(post.getTitle());

            // getDate holds seconds, so it is scaled to milliseconds before being described
            // relative to now; a value of 120 becomes 120000 ms. A minimum resolution of 0 lets
            // the text go down to seconds.
            viewHolder.dateText.setText(DateUtils.getRelativeTimeSpanString(post.getDate().longValue() * 1000L,
                    System.currentTimeMillis(),
                    0L));

            // The type icon is hidden on every post row.
            viewHolder.typeIcon.setVisibility(View.GONE);

            // Logo
            if(post.getAdmin_photo()!=null){
                // An admin photo takes priority over the source logo. If starting either load
                // throws, the loading drawable is set directly; if a load fails later, Picasso
                // shows ic_anonymou.
                try {
                    Picasso.with(mContext)
                            .load(post.getAdmin_photo())
                            .error(R.drawable.ic_anonymou)
                            .placeholder(R.drawable.image_loading)
                            .into(viewHolder.logoView);
                }catch (Exception e){
                    viewHolder.logoView.setImageResource(R.drawable.image_loading);
                }
            }else {
                try {
                    Picasso.with(mContext)
                            .load(post.getApi_logo())
                            .error(R.drawable.ic_anonymou)
                            .placeholder(R.drawable.image_loading)
                            .into(viewHolder.logoView);
                }catch (Exception e){
                    viewHolder.logoView.setImageResource(R.drawable.image_loading);
                }
            }

            // Cover
            try {
                // The cover becomes visible only after Picasso reports success. It is hidden on
                // error or when starting the load throws, so a post without a usable picture takes
                // no space.
                Picasso.with(mContext)
                        .load(post.getPicture())
                        .placeholder(R.drawable.image_loading)
                        .into(viewHolder.coverView, new Callback() {
                            @Override
                            public void onSuccess() {
                                viewHolder.coverView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError() {
                                viewHolder.coverView.setVisibility(View.GONE);
                            }
                        });
            }catch (Exception e){
                viewHolder.coverView.setVisibility(View.GONE);
            }
            // Lets the cover resize to keep the loaded image's aspect ratio.
            viewHolder.coverView.setAdjustViewBounds(true);

            // Listeners
            viewHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the position captured at bind time, not a fresh lookup.
                    listener.onComment(pos);
                }
            });

            viewHolder.clickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the post body opens its URL only when the URL is non-null and
                    // non-empty.
                    if(post.getUrl()!=null && !post.getUrl().isEmpty()){
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(post.getUrl()));
                        mContext.startActivity(intent);
                    }
                }
            });

            viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The share text is the share_string resource, a newline, then a link built
                    // from the post id and post type.
                    String link = "http://dev.newsportal.example/share-news/" + post.getPost_id() + "/" + post.getType();
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.share_string));
                    share.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.share_string) + "\n" + link);
                    mContext.startActivity(Intent.createChooser(share, mContext.getString(R.string.share_string)));
                }
            });

            viewHolder.facebookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String link = "http://dev.newsportal.example/share-news/" + post.getPost_id() + "/" + post.getType();
                    // Builds the same link as the share button and hands it to the listener
                    // instead of opening a chooser.
                    listener.onShare(link);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Type 0 gets a post row; any other type, meaning 1 from getItemViewType, gets an ad row.
        if(viewType==0){
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post, parent, false);
            viewHolder = new SimpleViewHolder(convertView);
        }else {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad, parent, false);
            viewHolder = new AdsViewHolder(convertView);
        }

        return viewHolder;
    }

    /**
     * Replaces only the list reference; the caller's list is kept, not copied.
     */
    public void setItems(List<Post> items) {
        this.items = items;
    }

    /**
     * Implemented by the context given to the constructor. onComment gets the bound row position,
     * adsclick gets the ad id, and onShare gets the built share link.
     */
    public interface PostAdapterListner {
        void onComment(int position);
        void adsclick(String id);
        void onShare(String link);
    }
}
