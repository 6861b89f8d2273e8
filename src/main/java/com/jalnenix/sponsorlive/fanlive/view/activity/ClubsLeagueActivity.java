/*
 * Shows one league passed in as an extra: its logo and name in the header and, only when the
 * league has an orange_id, a three-page tabbed pager. The pages are standings, matches and
 * scorers. Each page fragment gets that orange_id under the argument key "code".
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.persistence.model.League;
import com.jalnenix.sponsorlive.fanlive.view.fragment.ClassementFragment_;
import com.jalnenix.sponsorlive.fanlive.view.fragment.MatchFragment_;
import com.jalnenix.sponsorlive.fanlive.view.fragment.ScorerFragment_;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_league)
public class ClubsLeagueActivity extends BaseActivity {

    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.tabs)
    TabLayout tabs;
    @ViewById(R.id.pager)
    ViewPager pager;
    @ViewById(R.id.league_logo)
    ImageView leagueLogo;
    @ViewById(R.id.league_name)
    TextView leagueName;
    /**
     * Filled from the launch Intent before setupViews runs; setupViews dereferences it, so the
     * activity must be started with a league.
     */
    @Extra
    League league;

    @Click(R.id.back)
    void onBackClick() {
        finish();
    }

    private SectionsPagerAdapter sectionsPagerAdapter;

    @AfterViews
    @Override
    void setupViews() {
        super.setupViews();
        // Makes the toolbar the action bar before the header views are filled.
        setSupportActionBar(toolbar);
        // Appending "" means a null logo reaches Picasso as the text "null" rather than a null
        // reference; a failed load shows the anonymous drawable.
        Picasso.with(ClubsLeagueActivity.this).load(league.getLogo() + "").error(R.drawable.ic_anonymou).placeholder(R.drawable.image_loading).into(leagueLogo);
        leagueName.setText(league.getName());
        // Without an orange_id no adapter is attached, so the pager and tabs stay empty and only
        // the header is shown.
        if(league.getOrange_id() != null){
            sectionsPagerAdapter = new SectionsPagerAdapter(this.getSupportFragmentManager());
            pager.setAdapter(sectionsPagerAdapter);
            // A limit of 3 covers the two pages beside the current one, so all three fragments
            // stay alive while swiping between tabs.
            pager.setOffscreenPageLimit(3);
            // Builds the tabs from the adapter's page count and getPageTitle, which is why it runs
            // after setAdapter.
            tabs.setupWithViewPager(pager);
        }
    }


    /**
     * Supplies the three fixed pages; being an inner class, it reads the activity's current league
     * whenever a page is created.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {


        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            Fragment fragment = null;
            Bundle args;
            switch (position) {
                case 0:
                    args = new Bundle();
                    // Every page reads the same "code" argument, the league's orange_id, which is
                    // non-null here because the adapter is only created when it is set.
                    args.putString("code", league.getOrange_id());
                    fragment = new ClassementFragment_();
                    fragment.setArguments(args);
                    break;
                case 1:
                    args = new Bundle();
                    args.putString("code", league.getOrange_id());
                    fragment = new MatchFragment_();
                    fragment.setArguments(args);
                    break;
                case 2:
                    args = new Bundle();
                    args.putString("code", league.getOrange_id());
                    fragment = new ScorerFragment_();
                    fragment.setArguments(args);
                    break;
                default:
                    // Unreachable while getCount returns 3, because the pager never asks for a
                    // position outside 0 to 2.
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Show 3 total pages.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // The titles must stay in the same order as getItem's fragments, or the tab labels
            // will not match their pages.
            String title = null;

            switch (position) {
                case 0:
                    title = getResources().getString(R.string.clubs_rank);
                    break;
                case 1:
                    title = getResources().getString(R.string.clubs_result);
                    break;
                case 2:
                    title = getResources().getString(R.string.clubs_scorers);
                    break;
                default:
                    break;
            }
            return title;
        }
    }
}
