/*
 * Binds a list of Gift items to RecyclerView rows built from item_prize, each showing a place
 * label and the gift photo. The Context passed in is used for strings and Picasso loads. On a row
 * tap it is cast to an AppCompatActivity, whose fragment manager shows a GiftDialog for that gift.
 * The list is held by reference and replaced through setItems.
 */
package com.jalnenix.sponsorlive.fanlive.view.adapter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Gift;
import com.jalnenix.sponsorlive.fanlive.view.dialog.GiftDialog_;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PrizeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Gift> items = new ArrayList<>();
    private Context mContext;

    public PrizeAdapter(Context mContext, List<Gift> items) {
        this.mContext = mContext;
        // A null list leaves the empty ArrayList in place, so getItemCount returns 0 instead of
        // failing.
        if (items != null)
            this.items = items;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView does not reuse
        // one position's holder for another.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prize, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Gift gift =  items.get(position);
        if (holder instanceof SimpleViewHolder) {
            SimpleViewHolder viewHolder = (SimpleViewHolder) holder;
            // Place 1 uses the first_place string on its own. Any other place is the number
            // followed by n_place, e.g. 3 gives "3" plus that suffix.
            if(gift.getPosition() == 1)
                viewHolder.text.setText("" + mContext.getString(R.string.first_place));
            else
                viewHolder.text.setText(gift.getPosition() + mContext.getString(R.string.n_place));
            // If building the Picasso request throws, the loading drawable is set directly so the
            // row still shows an image.
            try {
                Picasso.with(mContext).load(gift.getPhoto()).error(R.drawable.ic_anonymou).placeholder(R.drawable.image_loading).into(viewHolder.image);
            }catch (Exception e){
                viewHolder.image.setImageResource(R.drawable.image_loading);
            }
            viewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requires mContext to be an AppCompatActivity; any other Context makes this
                    // cast throw when the row is tapped.
                    GiftDialog_.builder().gift(gift).build().show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<Gift> items) {
        // Only swaps the reference; the caller must notify the adapter for the RecyclerView to
        // redraw.
        this.items = items;
    }

    public List<Gift> getItems() {
        return items;
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView text;
        View container;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            text = (TextView) itemView.findViewById(R.id.text);
            container = itemView;
        }
    }
}
