package com.jalnenix.sponsorlive.fanlive.view.fragment;

import com.jalnenix.sponsorlive.fanlive.R;

import org.androidannotations.annotations.EFragment;

/**
 * The shop's token packs tab: the same list and Play billing purchase as BuyDiamsFragment, for the
 * "token" packs.
 */
@EFragment(R.layout.fragment_buy_token)
public class BuyTokensFragment extends BuyDiamsFragment {

    @Override
    String tokenType() {
        return "token";
    }
}
