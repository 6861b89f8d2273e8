/*
 * Lists token packs for sale. A promo token shows its promo price, the struck-through regular
 * price and a live countdown, while any other token shows a single price. Each countdown tick
 * writes the remaining seconds back into the item list, so a rebind starts from the time actually
 * left. Taps on either price layout go to the BuyTokenListener along with the row's holder, so the
 * listener can call showProgress or hideProgress on that row.
 */
package com.jalnenix.sponsorlive.fanlive.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Token;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class BuyTokenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private BuyTokenListener buyTokenListener;

    private List<Token> items = new ArrayList<>();

    public BuyTokenAdapter(Context mContext,Fragment fragment, List<Token> items) {
        this.mContext = mContext;
        // The fragment must implement BuyTokenListener, or this cast throws ClassCastException
        // when the adapter is built.
        this.buyTokenListener = (BuyTokenListener) fragment;
        this.items = items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public List<Token> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Token token = items.get(position);
        if (holder instanceof SimpleViewHolder) {
            final SimpleViewHolder viewHolder = (SimpleViewHolder) holder;
            if(token.getPromo()){
                viewHolder.promoBuyLayout.setVisibility(View.VISIBLE);
                viewHolder.buyLayout.setVisibility(View.GONE);
                viewHolder.promoPriceText.setText(token.getPromo_price()+ " €");
                // Adds the strike-through flag to the paint flags taken from priceText and applies
                // the result to the initial-price text.
                viewHolder.initialPriceText.setPaintFlags(viewHolder.priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.initialPriceText.setText(token.getPrice()+" €");

                // Unboxed in the timer arithmetic below, so a null value throws
                // NullPointerException when the row is bound.
                final Long rest_seconds = token.getRest_seconds();
                // A recycled holder may still run a timer for its previous item; cancelling it
                // stops that timer from writing into this row's text and into another item's
                // remaining time.
                if(viewHolder.countDownTimer!=null){
                    viewHolder.countDownTimer.cancel();
                }
                // The extra 1000 ms makes the first tick, whose remaining time is just under the
                // total, still floor to the full rest_seconds; with a tick every 1000 ms, 90
                // seconds first shows as 90.
                viewHolder.countDownTimer =   new CountDownTimer(rest_seconds*1000 + 1000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        Long totalSeconds = millisUntilFinished / 1000;
                        // Splits the seconds into days, hours, minutes and seconds: 93784 gives 1
                        // day, then 7384 left gives 2 hours, 184 left gives 3 minutes and 4
                        // seconds, shown as "1j:02h:03mn:04 s".
                        Long days = totalSeconds / 86400L, hours = (totalSeconds - days * 86400L) / 3600L , minutes = (totalSeconds-days*24L*60L*60L-hours*60L*60L)/60L ;  Long seconds = totalSeconds - ( minutes * 60L + days * 86400L + hours*60L*60L) ;
                        List<Token> tokenList = getItems();
                        // Writes to the item at the position captured when the row was bound, not
                        // to the holder's current position.
                        tokenList.get(position).setRest_seconds(totalSeconds);
                        setItems(tokenList);
                        viewHolder.timeText.setText(days+"j:"+String.format("%02d",hours)+"h:"+String.format("%02d",minutes)+"mn:"+String.format("%02d",seconds)+" s");
                    }
                    // Clears the promo flag in the list so the next bind shows the regular price
                    // layout; until then this row keeps the promo layout with the finished text.
                    public void onFinish() {
                        List<Token> tokenList = getItems();
                        tokenList.get(position).setRest_seconds(0L);
                        tokenList.get(position).setPromo(false);
                        setItems(tokenList);
                        viewHolder.timeText.setText(mContext.getString(R.string.promo_finished));
                    }
                }.start();

            }
            else{
                viewHolder.promoBuyLayout.setVisibility(View.GONE);
                viewHolder.buyLayout.setVisibility(View.VISIBLE);
                viewHolder.priceText.setText(token.getPrice()+" €");
            }
            // Concatenating with "" turns a null name into the text "null" instead of passing null
            // to setText.
            viewHolder.nameText.setText("" + token.getName());
            // Both layouts send the same token and holder, so a purchase reaches the listener the
            // same way whether or not the row is a promo.
            viewHolder.buyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    buyTokenListener.onClick(token, viewHolder);
                }
            });
            viewHolder.promoBuyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    buyTokenListener.onClick(token, viewHolder);
                }
            });
            // Any exception thrown while starting the image load is caught, and the row is still
            // shown with its image view left as it was.
            try {
                Picasso.with(mContext).load("" + token.getImage()).error(R.drawable.ic_anonymou).placeholder(R.drawable.image_loading).into(viewHolder.logoImage);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buy_token, parent, false);
        holder = new SimpleViewHolder(itemView);
        return holder;
    }

    public void setItems(List<Token> items) {
        this.items = items;
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView priceText ;
        TextView promoPriceText ;
        TextView initialPriceText ;
        ImageView logoImage;
        LinearLayout progressLayout;
        RelativeLayout buyLayout;
        RelativeLayout promoBuyLayout;
        TextView timeText;
        /**
         * One timer per holder, replaced on each promo bind so only one runs for a row at a time.
         */
        CountDownTimer countDownTimer;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name);
            priceText = (TextView) itemView.findViewById(R.id.price);
            promoPriceText = (TextView) itemView.findViewById(R.id.price_promo);
            initialPriceText = (TextView) itemView.findViewById(R.id.price_initial);
            logoImage = (ImageView) itemView.findViewById(R.id.logo);
            promoBuyLayout = (RelativeLayout) itemView.findViewById(R.id.buy_promo);
            buyLayout = (RelativeLayout) itemView.findViewById(R.id.buy);
            progressLayout = (LinearLayout) itemView.findViewById(R.id.progress);
            timeText = (TextView) itemView.findViewById(R.id.time);
        }

        /**
         * Only switches the regular buy layout; the promo layout is not changed by showProgress or
         * hideProgress.
         */
        public void showProgress(){
            progressLayout.setVisibility(View.VISIBLE);
            buyLayout.setVisibility(View.GONE);
        }

        public void hideProgress(){
            progressLayout.setVisibility(View.GONE);
            buyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Implemented by the fragment passed to the constructor; called on the UI thread from the row
     * click handlers.
     */
    public interface BuyTokenListener {
        void onClick(Token token, SimpleViewHolder viewHolder);
    }
}
