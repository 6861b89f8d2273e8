/*
 * Shows one club together with the other teams of its competition. Logos sit in a scrollable tab
 * strip, and a pager holds the calendar, squad and transfer pages. initViews reads the starting
 * team from one of two extras and runs loadLeagues in the background. On success showLeagueTabs
 * builds the tabs and the pager, selects the starting team and calls loadTeam, and showTeamInfo
 * then fills the header and posts a sticky TeamEvent. After the first team has loaded, infoLoaded
 * is true, so choosing another tab loads that team through the same path.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.InfoController;
import com.jalnenix.sponsorlive.fanlive.controller.ServerAddresses;
import com.jalnenix.sponsorlive.fanlive.otto.events.ProgressEvent;
import com.jalnenix.sponsorlive.fanlive.otto.events.TeamEvent;
import com.jalnenix.sponsorlive.fanlive.persistence.model.ClassementTeam;
import com.jalnenix.sponsorlive.fanlive.persistence.model.LeagueTeam;
import com.jalnenix.sponsorlive.fanlive.persistence.model.TeamInfo;
import com.jalnenix.sponsorlive.fanlive.persistence.model.UserTeam;
import com.jalnenix.sponsorlive.fanlive.util.Utils;
import com.jalnenix.sponsorlive.fanlive.view.fragment.BaseFragment;
import com.jalnenix.sponsorlive.fanlive.view.fragment.CalendarFragment_;
import com.jalnenix.sponsorlive.fanlive.view.fragment.ClassementFragment_;
import com.jalnenix.sponsorlive.fanlive.view.fragment.EffectifFragment_;
import com.jalnenix.sponsorlive.fanlive.view.fragment.TransferFragment_;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.activity_team)
public class ClubsTeamActivity extends BaseActivity {


    /**
     * Listener for the team logo strip: it scrolls the chosen logo into view and, once info has
     * loaded, switches the whole screen to that team.
     */
    class onTabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {

            View tabView = tab.getCustomView();

            // Center the selected team logo in the scrollable tab strip
            int x = tabView.getLeft() - (teamTabs.getWidth() - tabView.getWidth()) / 2;
            // For example, with a strip 400px wide and a tab 100px wide whose left edge is at 500,
            // x = 500 - 150 = 350, which leaves the tab 150px from each side.
            teamTabs.smoothScrollTo(x, 0);


            // Tabs selected while the strip is being built, before the first team has loaded,
            // change only the scroll position; showLeagueTabs loads the starting team itself.
            if (infoLoaded) {
                // The sticky ProgressEvent is also delivered to subscribers that register later,
                // such as pager fragments created afterwards.
                EventBus.getDefault().postSticky(new ProgressEvent());
                Picasso.with(ClubsTeamActivity.this)
                        .load(ServerAddresses.INFO_BASE_IMAGE.getValue() + leagueTeams.get(tab.getPosition()).getUrl_logo())
                        .error(R.drawable.ic_anonymou)
                        .placeholder(R.drawable.image_loading)
                        .into(logo);

                name.setText(leagueTeams.get(tab.getPosition()).getNom());

                // The tab position indexes leagueTeams because the tabs were added in list order.
                loadTeam(leagueTeams.get(tab.getPosition()).getId_equipe());
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }


    private SectionsPagerAdapter sectionsPagerAdapter;


    @Bean
    InfoController infoController;

    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @ViewById(R.id.tabs_team)
    TabLayout teamTabs;

    @ViewById(R.id.tabs)
    TabLayout tabs;

    @ViewById(R.id.pager)
    ViewPager pager;

    @ViewById(R.id.logo)
    ImageView logo;

    @ViewById(R.id.country)
    TextView country;

    @ViewById(R.id.web)
    TextView web;

    @ViewById(R.id.name)
    TextView name;

    @ViewById(R.id.leagues)
    LinearLayout leagues;

    @Extra
    ClassementTeam classementTeam;

    @Extra
    UserTeam userTeam;

    @Extra
    String competitionId;
    /**
     * Id of the team to select first, taken from whichever extra initViews found.
     */
    String teamId;
    List<LeagueTeam> leagueTeams;
    private TeamInfo teamInfo;

    @StringRes(R.string.unexpected_error_try_again)
    String errorMessage;


    @StringRes(R.string.unexpected_error_try_again_with_code)
    String errorMessageWithCode;

    /**
     * Becomes true after the first showTeamInfo and is never reset, so from then on each tab
     * selection reloads the team.
     */
    Boolean infoLoaded = false;


    /**
     * Builds a 35dp square logo view to use as the tab's custom view; onTabSelected reads its size
     * and position when scrolling.
     */
    private View createTabItemView(String urlLogo) {
        ImageView logo = new ImageView(this);
        logo.setLayoutParams(new FrameLayout.LayoutParams(Utils.dpToPx(35), Utils.dpToPx(35)));

        Picasso.with(ClubsTeamActivity.this)
                .load(urlLogo)
                .into(logo);

        return logo;
    }

    @Click(R.id.back_clubslist)
    void openClubsList() {
        // Starts the clubs list with no tournament extra, then closes this screen so it does not
        // stay on the back stack.
        ClubsListActivity_.intent(this).start();
        this.finish();
    }

    @UiThread
    <T> void showTeamInfo(TeamInfo teamInfo) {
        this.teamInfo = teamInfo;
        // Posted as sticky so fragments in the pager get the latest team even if they subscribe
        // after this call.
        EventBus.getDefault().postSticky(new TeamEvent(this.teamInfo));

        country.setText(this.teamInfo.getPays_location());

        web.setText(this.teamInfo.getUrl_equipe());

        Picasso.with(this)
                .load(ServerAddresses.INFO_BASE_IMAGE.getValue() + this.teamInfo.getUrl_logo())
                .error(R.drawable.ic_anonymou)
                .placeholder(R.drawable.image_loading)
                .into(logo);

        name.setText(this.teamInfo.getNom_equipe());
        this.infoLoaded = true;
    }

    /**
     * The serial "team" makes these loads run one after another, so quick tab changes are fetched
     * in order.
     */
    @Background(id = "longtask.", serial = "team")
    void loadTeam(String teamId) {
        TeamInfo teamInfo = infoController.getTeam("equipe",
                teamId, "foot");

        // A null result from getTeam shows the generic error and leaves the current header
        // unchanged.
        if (teamInfo != null) {
            showTeamInfo(teamInfo);
        } else {
            showError(errorMessage);
        }
    }

    @UiThread
    <T> void showLeagueTabs(List<LeagueTeam> leagueTeams) {
        this.leagueTeams = leagueTeams;
        int i = 0;
        int selectedIndex = 0;
        for (LeagueTeam lt :
                leagueTeams) {
            // If no team matches teamId, selectedIndex stays 0 and the first team in the list is
            // shown.
            if (lt.getId_equipe().equals(teamId)) {
                selectedIndex = i;
            }

            TabLayout.Tab tab = teamTabs.newTab()
                    .setCustomView(createTabItemView(ServerAddresses.INFO_BASE_IMAGE.getValue() + lt.getUrl_logo()));
            teamTabs.addTab(tab);

            i++;
        }

        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(sectionsPagerAdapter);
        // Keeps up to four pages on each side alive, so the three pages are not recreated while
        // swiping.
        pager.setOffscreenPageLimit(4);
        tabs.setupWithViewPager(pager);


        // infoLoaded is still false here, so this selection only scrolls the strip, and the next
        // line loads the team directly.
        teamTabs.getTabAt(selectedIndex).select();

        loadTeam(this.leagueTeams.get(selectedIndex).getId_equipe());
    }

    @Override
    @AfterViews
    void initViews() {
        super.initViews();

        setSupportActionBar(toolbar);
        // When both extras are set, classementTeam wins; when neither is set, nothing is loaded.
        if (classementTeam != null) {
            leagues.setVisibility(View.GONE);
            this.teamId = classementTeam.getId();

            teamInfo = new TeamInfo();

            Picasso.with(this)
                    .load(ServerAddresses.INFO_BASE_IMAGE.getValue() + classementTeam.getLogo())
                    .error(R.drawable.ic_anonymou)
                    .placeholder(R.drawable.image_loading)
                    .into(logo);

            name.setText(classementTeam.getNom());
            teamTabs.addOnTabSelectedListener(new onTabSelectedListener());
            loadLeagues();

        } else if (userTeam != null) {
            // The leagues section is shown only for a user team; for a standings team it is
            // hidden.
            leagues.setVisibility(View.VISIBLE);

            this.teamId = userTeam.getTeam_id_orange();

            teamInfo = new TeamInfo();

            // The user team's logo is loaded as a complete URL, while standings logos get
            // INFO_BASE_IMAGE in front.
            Picasso.with(this)
                    .load(userTeam.getLogo())
                    .error(R.drawable.ic_anonymou)
                    .placeholder(R.drawable.image_loading)
                    .into(logo);

            name.setText(userTeam.getName());
            teamTabs.addOnTabSelectedListener(new onTabSelectedListener());

            loadLeagues();
        }
    }

    @UiThread
    void showError(String error) {
        Snackbar.make(getWindow().findViewById(android.R.id.content), error, Snackbar.LENGTH_LONG).show();
    }

    @Click(R.id.back)
    void closeScreen() {
        finish();
    }

    @Background(id = "longtask.")
    void loadLeagues() {
        // Fetches the teams of competitionId; a null or empty list shows the error and builds no
        // tabs.
        List<LeagueTeam> res = infoController.getTeams("competition", "1", this.competitionId);

        if (res != null && !res.isEmpty()) {
            showLeagueTabs(res);
        } else {
            showError(errorMessage);
        }
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 2 map to the calendar, squad and transfer fragments, and getCount
            // keeps the pager to those three.
            BaseFragment fragment = null;

            switch (position) {
                case 0:
                    fragment = new CalendarFragment_();
                    break;
                case 1:
                    fragment = new EffectifFragment_();
                    break;
                case 2:
                    fragment = new TransferFragment_();
                    break;
                case 4:
                    fragment = new ClassementFragment_();
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles come from string resources in the same position order as getItem.
            String title = null;

            switch (position) {
                case 0:
                    title = ClubsTeamActivity.this.getResources().getString(R.string.clubs_calendar);
                    break;
                case 1:
                    title = ClubsTeamActivity.this.getResources().getString(R.string.clubs_effective);
                    break;
                case 2:
                    title = ClubsTeamActivity.this.getResources().getString(R.string.clubs_transfers);
                    break;
                case 3:
                    title = ClubsTeamActivity.this.getResources().getString(R.string.clubs_information);
                    break;
            }
            return title;
        }
    }
}
