/*
 * Lists the photo of each Theme in a RecyclerView, reusing the dialog_teams_item layout and its
 * logo view. The Context must implement ThemeDialogListner, and tapping a photo passes that theme
 * to it. Unlike TeamAdapter, it holds no dialog, so the list stays open after a pick.
 */
package com.jalnenix.sponsorlive.fanlive.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Theme;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ThemeDialogListner listener;
    private List<Theme> items = new ArrayList<>();
    private Context mContext;
    public ThemeAdapter(Context context, List<Theme> items ) {
        mContext = context;
        // A Context that does not implement ThemeDialogListner makes this cast throw
        // ClassCastException.
        listener= (ThemeDialogListner) context;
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
        // Each position is its own view type, so holders are never reused across positions.
        return position;
    }

    public List<Theme> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Theme theme = items.get(position);
        if (holder instanceof SimpleViewHolder) {
            SimpleViewHolder h= (SimpleViewHolder) holder;

            // image_loading is both the placeholder and the error image, so a failed load looks
            // the same as one still in progress.
            Picasso.with(mContext).load(theme.getPhoto()).error(R.drawable.image_loading).placeholder(R.drawable.image_loading).into(h.logo);

            h.logo.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Runs on every tap, so a theme tapped twice is reported twice.
                        listener.onCheck(theme);
                    }
                }
            });
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_teams_item, parent, false);
        SimpleViewHolder holder = new SimpleViewHolder(view);
        return holder;
    }

    /**
     * Only swaps the list reference; the caller must notify the adapter for the change to show.
     */
    public void setItems(List<Theme> items) {
        this.items = items;
    }

    public interface ThemeDialogListner {
        void onCheck(Theme theme);
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        ImageView logo ;


        public SimpleViewHolder(View view) {
            super(view);
            logo = (ImageView)view.findViewById(R.id.logo);

        }
    }

}
