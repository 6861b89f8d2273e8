/*
 * Pages through Loterie entries in a ViewPager, inflating one item_ticket view per page.
 * instantiateItem sets the result banner from the entry's status and winner flag, fills in the
 * user's pseudo, the ticket id and a large image, then adds the view to the container; destroyItem
 * removes it again. Because getItemPosition returns POSITION_NONE, every notifyDataSetChanged
 * rebuilds all pages, which is how a list given to setItems is shown.
 */
package com.jalnenix.sponsorlive.fanlive.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Loterie;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TicketAdapter extends PagerAdapter {
    /**
     * The owner whose pseudo is printed on every page.
     */
    private User user;
    private List<Loterie> items = new ArrayList<>();
    private Context mContext;
    public TicketAdapter(Context context, List<Loterie> items , User user) {
        mContext =context;
        this.items = items;
        this.user= user;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned, so it can be removed directly.
        container.removeView((View) object);
    }
    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the ViewPager that no page keeps its place, so after
        // notifyDataSetChanged it destroys and rebuilds every page.
        return POSITION_NONE;
    }

    public List<Loterie> getItems() {
        return items;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Loterie loterie =  items.get(position);

        // Inflated with no parent; it is added to the container further down.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ticket, null);

        TextView result = (TextView) view.findViewById(R.id.result);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView description = (TextView) view.findViewById(R.id.description);
        TextView ticket = (TextView) view.findViewById(R.id.ticket);

        ImageView image = (ImageView) view.findViewById(R.id.image);
        ImageView qrCode= (ImageView) view.findViewById(R.id.qrcode);
        LinearLayout resultLayout = (LinearLayout) view.findViewById(R.id.result_layout);
        // Only status 2 shows a result: winner on answer_correct, loser on ticket_color1. Any
        // other status shows the waiting text on ticket_color1.
        if (loterie.getStatus()==2){
            if (loterie.getTicket_winner()){
                result.setText(mContext.getString(R.string.ticket_winner));
                resultLayout.setBackgroundResource(R.color.answer_correct);
            } else {
                result.setText(mContext.getString(R.string.ticket_loser));
                resultLayout.setBackgroundResource(R.color.ticket_color1);
            }
        }else {
            result.setText(mContext.getString(R.string.ticket_waiting));
            resultLayout.setBackgroundResource(R.color.ticket_color1);

        }
        name.setText(user.getPseudo());

        ticket.setText(loterie.getTicket_id());
        try {
            // The empty-string concatenation passes the text "null" rather than null when there is
            // no image; any exception from starting the load is swallowed, so the page is still
            // added.
            Picasso.with(mContext).load("" + loterie.getLg_image()).error(R.drawable.ic_anonymou).placeholder(R.drawable.image_loading).into(image);
        } catch (Exception e) {
        }

        // The page must be added to the container and returned as its key, so that
        // isViewFromObject and destroyItem can find it.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Comparing references works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    /**
     * Only swaps the list reference; call notifyDataSetChanged afterwards to rebuild the pages.
     */
    public void setItems(List<Loterie> items) {
        this.items = items;
    }
}
