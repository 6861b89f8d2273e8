/*
 * Shows a two-tab ranking screen. After the annotated views are bound, setupViews installs the
 * toolbar, builds a pager adapter on the support fragment manager and links the tab strip to the
 * pager, which takes its tab titles from getPageTitle. The back view closes the screen.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.view.fragment.BaseFragment;
import com.jalnenix.sponsorlive.fanlive.view.fragment.RankClubFragment_;
import com.jalnenix.sponsorlive.fanlive.view.fragment.RankUserFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_rank)
public class RankActivity extends BaseActivity {

    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @ViewById(R.id.tabs)
    TabLayout tabs;

    @ViewById(R.id.pager)
    ViewPager pager;

    private SectionsPagerAdapter sectionsPagerAdapter;

    @Click(R.id.back)
    void onBackClicked() {
        finish();
    }

    /**
     * Must run after view binding, because toolbar, pager and tabs are used directly.
     * super.setupViews goes first, so the base setup is done before the adapter is attached.
     */
    @AfterViews
    @Override
    void setupViews() {
        super.setupViews();

        setSupportActionBar(toolbar);

        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(sectionsPagerAdapter);
        tabs.setupWithViewPager(pager);
    }

    /**
     * Position 0 is the user ranking and position 1 the club ranking. getItem and getPageTitle
     * must keep this numbering, and both return null for any other position.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;

            switch (position) {
                case 0:
                    fragment = new RankUserFragment_();
                    break;
                case 1:
                    fragment = new RankClubFragment_();
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at two, so the pager only asks for positions 0 and 1, the only ones getItem
            // fills.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;

            switch (position) {
                case 0:
                    // Resolved from the enclosing activity's resources on every call rather than
                    // cached.
                    title = getResources().getString(R.string.rank_fanlivers);
                    break;
                case 1:
                    title = getResources().getString(R.string.rank_clubs);
                    break;
            }

            return title;
        }

    }
}
