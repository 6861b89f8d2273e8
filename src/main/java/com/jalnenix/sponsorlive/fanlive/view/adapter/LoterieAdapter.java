/*
 * Binds Loterie entries into item_loterie rows. Each row shows its price or a free label, the
 * remaining count, the draw date, a scrollable HTML description, two images and a live countdown.
 * The constructor casts the Context to LoterieListner and the root click casts it to
 * AppCompatActivity, so the Context must be an activity that is both. Each bound row runs its own
 * CountDownTimer, kept in the holder, which writes the seconds left back into the Loterie so a
 * later bind restarts from that value. Play taps go to the listener only while the entry is
 * unplayed. Tickets taps open LoterieTicketsActivity_ and other taps show LoterieDialog_.
 */
package com.jalnenix.sponsorlive.fanlive.view.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Loterie;
import com.jalnenix.sponsorlive.fanlive.view.activity.LoterieTicketsActivity_;
import com.jalnenix.sponsorlive.fanlive.view.dialog.LoterieDialog_;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoterieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<Loterie> items = new ArrayList<>();
    private LoterieListner loterieListner;

    public LoterieAdapter(Context mContext, List<Loterie> items) {
        this.mContext = mContext;
        this.items = items;
        // Throws ClassCastException here if the Context does not implement LoterieListner.
        loterieListner = (LoterieListner) mContext;

    }
    public interface LoterieListner {
        public void onClick(Loterie loterie, int position);
    }


    public class SimpleViewHolder extends RecyclerView.ViewHolder implements Serializable {
        TextView position, title, description, price, rest, time, playText, date;
        LinearLayout playLayout, ticketsLayout, progressLayout;
        ImageView organizerLogo, smImage;
        View rootView;
        ScrollView childScroll;
        /**
         * Kept per holder so that a rebind can cancel the timer started by the previous bind.
         */
        CountDownTimer countDownTimer;

        public SimpleViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            position = (TextView) rootView.findViewById(R.id.position);
            title = (TextView) rootView.findViewById(R.id.title);
            description = (TextView) rootView.findViewById(R.id.description);
            price = (TextView) rootView.findViewById(R.id.price);
            rest = (TextView) rootView.findViewById(R.id.rest);
            time = (TextView) rootView.findViewById(R.id.time);
            playText = (TextView) rootView.findViewById(R.id.play_text);
            date = (TextView) rootView.findViewById(R.id.date);
            childScroll = (ScrollView) rootView.findViewById(R.id.childScroll);
            playLayout = (LinearLayout) rootView.findViewById(R.id.play);
            ticketsLayout = (LinearLayout) rootView.findViewById(R.id.tickets);
            progressLayout = (LinearLayout) rootView.findViewById(R.id.progress);
            organizerLogo = (ImageView) rootView.findViewById(R.id.logo);
            smImage = (ImageView) rootView.findViewById(R.id.image);

        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder, along with its timer, is only reused
        // for the same index.
        return position;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_loterie, parent, false);
        return new SimpleViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Loterie loterie = items.get(position);

        if (holder instanceof SimpleViewHolder) {
            final SimpleViewHolder itemHolder = (SimpleViewHolder) holder;
            // A price of exactly 0 shows the free text. Any other price is formatted into
            // loterie_price with a leading space.
            if (loterie.getPrice() == 0) {
                itemHolder.title.setText("" + mContext.getString(R.string.free));
            } else
                itemHolder.title.setText(String.format(mContext.getString(R.string.loterie_price), " " + loterie.getPrice()));
            // While the load flag is true, the progress area replaces the play area.
            if (loterie.getLoad()) {
                itemHolder.progressLayout.setVisibility(View.VISIBLE);
                itemHolder.playLayout.setVisibility(View.GONE);

            } else {
                itemHolder.progressLayout.setVisibility(View.GONE);
                itemHolder.playLayout.setVisibility(View.VISIBLE);

            }
            if (loterie.isPlayed()) {
                itemHolder.playText.setText(mContext.getString(R.string.loterie_waiting));

            } else {
                itemHolder.playText.setText(mContext.getString(R.string.loterie_play));

            }

            // The shown rank is 1-based, so position 0 displays 1.
            itemHolder.position.setText("" + (position + 1));
            itemHolder.description.setText("" + Html.fromHtml(loterie.getDescription()));
            // Let the description scroll inside the list
            itemHolder.description.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Stops the parent list from taking over the gesture. Returning false leaves
                    // the touch to the TextView, so ScrollingMovementMethod can scroll it.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
            itemHolder.description.setMovementMethod(new ScrollingMovementMethod());

            itemHolder.date.setText(String.format(mContext.getString(R.string.loterie_winner), " " + loterie.getEnd_date() + " " + loterie.getDraw_time()));
            itemHolder.rest.setText(String.format(mContext.getString(R.string.loterie_rest), " " + loterie.getNbr_stayed()));
            Long timeRest = loterie.getTimeRest();
            // Cancelling first stops two timers from writing into the same time view when this
            // holder is bound again.
            if (itemHolder.countDownTimer != null) {
                itemHolder.countDownTimer.cancel();
            }
            // The extra second lets the first tick, which arrives just under the full length,
            // still show timeRest. For example, timeRest 5 gives a 6000 ms timer whose first tick
            // reads 5 s. A null timeRest throws when unboxed.
            itemHolder.countDownTimer = new CountDownTimer(timeRest * 1000 + 1000, 1000) {

                @Override
                public void onFinish() {
                    // When time runs out, the entry gets timeRest 0 and status 2, the play area
                    // stops being clickable and the time view shows the finished text.
                    List<Loterie> items = getItems();
                    items.get(position).setTimeRest(0L);
                    items.get(position).setStatus(2);
                    setItems(items);
                    itemHolder.playLayout.setClickable(false);
                    itemHolder.time.setText("" + mContext.getString(R.string.loterie_finished));
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Worked example: 90061000 ms left gives second 90061 and days 1, leaving
                    // 3661. That gives hours 1, leaving 61, then mins 1 and secs 1, shown as 1 J :
                    // 01 H : 01 MN : 01 SEC.
                    Long second = millisUntilFinished / 1000;
                    Long secondRst = millisUntilFinished / 1000;
                    Long days = (millisUntilFinished / 1000) / 86400;
                    secondRst -= days * 24 * 60 * 60;
                    Long hours = secondRst / 3600;
                    secondRst -= hours * 60 * 60;
                    Long mins = secondRst / 60;
                    Long secs = second - mins * 60 - days * 24 * 60 * 60 - hours * 60 * 60;
                    List<Loterie> items = getItems();

                    // Stores the seconds left in the model, so a rebind of this row restarts the
                    // countdown from here rather than from the starting value.
                    items.get(position).setTimeRest(second);
                    setItems(items);
                    itemHolder.time.setText(days + " J : " + String.format("%02d", hours) + " H : " + String.format("%02d", mins) + " MN : " + String.format("%02d", secs) + " SEC");


                }
            }.start();
            try {
                // Image failures show ic_anonymou, and any exception thrown while building either
                // request is ignored, so one bad image does not stop the binding.
                Picasso.with(mContext)
                        .load(loterie.getSm_image() + "")
                        .error(R.drawable.ic_anonymou).placeholder(R.drawable.image_loading)
                        .into(itemHolder.smImage);
            } catch (Exception e) {
            }
            try {
                Picasso.with(mContext)
                        .load(loterie.getOrganizer_photo() + "")
                        .error(R.drawable.ic_anonymou).placeholder(R.drawable.image_loading)
                        .into(itemHolder.organizerLogo);
            } catch (Exception e) {
            }
            itemHolder.playLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps on an entry already played do nothing. Otherwise the entry and its row
                    // index go to the listener.
                    if (!loterie.isPlayed())
                        loterieListner.onClick(loterie, position);

                }
            });
            itemHolder.ticketsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the ticket list for this entry's lottery id.
                    LoterieTicketsActivity_.intent(mContext).loteryId(loterie.getLottery_id()).start();

                }
            });

            itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Needs mContext to be an AppCompatActivity to reach its fragment manager. The
                    // dialog is shown with an empty tag.
                    LoterieDialog_.builder().loterie(loterie).build().show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");

                }
            });


        }

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<Loterie> getItems() {
        return items;
    }


    public void setItems(List<Loterie> items) {
        // Timers call getItems on every tick, so after a swap they write into the new list at the
        // position they were bound to.
        this.items = items;
    }


}
