/*
 * Feeds the fixed entries of the navigation menu to a list view. Two parallel arrays pair a title
 * string with an icon. getView inflates view_nav_item or reuses the recycled row, then fills it
 * from the entry at that position.
 */
package com.jalnenix.sponsorlive.fanlive.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.Constants;
import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.util.Utils;

public class NavMenuAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;

    /**
     * Indexed together: entry i is titleRes[i] with imgRes[i]. Both hold eight entries, and
     * getCount takes the length of titleRes, so the two arrays must stay the same length.
     */
    private int titleRes[];
    private int imgRes[];


    public NavMenuAdapter(Context context){
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        titleRes = new int[]{R.string.nav_profile, R.string.nav_achat_jetons,
                R.string.nav_tickets, R.string.nav_sponsor, R.string.nav_condition, R.string.nav_reglement_game, R.string.nav_reglement_lotterie, R.string.nav_logout};

        imgRes = new int[]{R.drawable.ic_profile, R.drawable.ic_achat_jeton,
                R.drawable.ic_ticket_lotery, R.drawable.ic_ticket_lotery, R.drawable.ic_condition_gen, R.drawable.ic_reglement, R.drawable.ic_reglement, R.drawable.ic_logout};
    }

    @Override
    public int getCount() {
        return titleRes.length;
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no data object and only the position identifies an entry, so getItem is null
        // and every id is 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as is, which is why the icon, text and font are all reset on
        // each call.
        if(convertView==null){
            convertView = inflater.inflate(R.layout.view_nav_item, null);
        }

        TextView titleText = (TextView) convertView.findViewById(R.id.title);
        ImageView iconView = (ImageView) convertView.findViewById(R.id.icon);

        iconView.setImageResource(imgRes[position]);
        titleText.setText(titleRes[position]);
        Utils.setFont(titleText, Constants.MAISON_NEUE_BOLD_FONT);

        return convertView;
    }
}
