/*
 * Shows per-tournament user rankings in tabs, plus a general ranking tab. setUp binds the list and
 * starts loadTournaments on a background thread. Its reply builds one tab per tournament and
 * selects the last one, which fires onTabSelected and so loads that tab's ranking with loadRank,
 * or with loadFullRank for the general tab. UI changes go through the @UiThread methods.
 * selectedTournamentId is written on tab selection and read by the background loaders, so a reply
 * for a tab the user has since left is dropped. The user read from libraryDao in setUp decides
 * whether the user's own summary row and the general ranking can be shown.
 */
package com.jalnenix.sponsorlive.fanlive.view.fragment;

import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController;
import com.jalnenix.sponsorlive.fanlive.controller.request.GetFullRankUserRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.GetRankUserRequest;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetRankUserResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetTournamentsResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Tournament;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.persistence.model.UserRank;
import com.jalnenix.sponsorlive.fanlive.util.Utils;
import com.jalnenix.sponsorlive.fanlive.view.adapter.RankUserAdapter;
import com.jalnenix.sponsorlive.fanlive.view.dialog.GiftDialog_;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import it.gmariotti.recyclerview.adapter.SlideInBottomAnimatorAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.IgnoreWhen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.fragment_rank_user)
public class RankUserFragment extends BaseFragment {

    @ViewById(R.id.tabs)
    TabLayout tabLayout;

    @ViewById(R.id.list)
    RecyclerView rankList;

    @ViewById(R.id.list_progress)
    ProgressBar listProgress;

    @ViewById(R.id.user_rank)
    LinearLayout userRankLayout;

    @ViewById(R.id.main_progress)
    ProgressBar mainProgress;

    @ViewById(R.id.content)
    LinearLayout contentLayout;

    @ViewById(R.id.time)
    TextView timeView;

    @ViewById(R.id.time_layout)
    LinearLayout timeLayout;

    @Bean
    GamingController gamingController;


    /**
     * Tournaments in tab order; after setTournaments it also holds the general-rank entry with id
     * "-1" at the end, so a tab's position indexes its tournament here.
     */
    List<Tournament> tournaments;

    @ViewById(R.id.lot)
    TextView lotView;

    @ViewById(R.id.name)
    TextView nameView;

    @ViewById(R.id.rank)
    TextView rankView;

    @ViewById(R.id.points)
    TextView pointsView;

    @ViewById(R.id.club)
    ImageView clubView;

    @Bean
    LibraryDAO libraryDao;

    private SectionsPagerAdapter sectionsPagerAdapter;

    @ViewById(R.id.gift)
    ImageView giftView;

    @ViewById(R.id.picture)
    CircleImageView pictureView;

    /**
     * Signed-in user, or null for a guest; a null user means no summary row is filled and no
     * general ranking request is sent.
     */
    private User user;

    /**
     * Backs the ranking list; it is wrapped by the slide-in animator, so every refresh goes
     * through this adapter's setItems and notifyDataSetChanged.
     */
    private RankUserAdapter adapter;


    @StringRes(R.string.unexpected_error_try_again)
    String unexpectedErrorMessage;

    @StringRes(R.string.empty_list)
    String emptyListMessage;

    @StringRes(R.string.empty_list)
    String emptyListHint;

    @StringRes(R.string.rank_genarl)
    String generalRankLabel;

    Boolean hasLoaded = false;

    /**
     * Tag of the selected tab as a string ("-1" for the general ranking); onTabSelected writes it
     * on the UI thread while loadRank and loadFullRank read it on a background thread.
     */
    volatile String selectedTournamentId;

    @Override
    @AfterViews
    void setUp() {
        // Read once per view setup; the field is not reassigned anywhere else in this class.
        user = libraryDao.getUser();
        adapter = new RankUserAdapter(getActivity(), new ArrayList<UserRank>());
        rankList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rankList.setAdapter(new SlideInBottomAnimatorAdapter(adapter, rankList));
        // The listener must be attached before the tabs are added, because setTournaments selects
        // a tab while adding it and that selection is what triggers the first ranking load.
        tabLayout.addOnTabSelectedListener(new onTabSelectedListener());
        try {
            loadTournaments();
        } catch (Exception e) {

        }
    }

    /**
     * main picks the full-screen progress bar used for the tournament load; otherwise the list
     * progress bar used for ranking loads is shown.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void showLoader(Boolean main) {
        if (main)
            mainProgress.setVisibility(View.VISIBLE);
        else
            listProgress.setVisibility(View.VISIBLE);
    }


    /**
     * Fetches one tournament's ranking. The string from handleResponse picks the path: "handler"
     * uses the reply, "again" sends the same request again, and any other value is shown as the
     * error message. loadTournaments and loadFullRank follow the same three-way split.
     */
    @Background(id = "longtask.")
    void loadRank(final String tournamentId) {
        showLoader(false);
        final GetRankUserResponse response = gamingController.getRankUser(new GetRankUserRequest(tournamentId));
        String result = handleResponse(response);
        switch (result) {
            case "handler":
                // A reply for a tab that is no longer selected is dropped. An empty ranking hides
                // the list progress bar and shows the empty-list message.
                if (!tournamentId.equals(selectedTournamentId))
                    break;
                if (!response.getRank().isEmpty()) {
                    showContent(false);
                    showRanks(response.getRank());
                } else {
                    showError(emptyListMessage, false);
                }
                break;
            case "again":
                loadRank(tournamentId);
                break;
            default:
                showError(result, false);
                break;
        }
    }

    /**
     * Hides the progress bar picked by main and shows the message in a long Snackbar over the
     * activity's content view. It is skipped only when the fragment is detached, and any exception
     * thrown here is ignored.
     */
    @IgnoreWhen(IgnoreWhen.State.DETACHED)
    @UiThread
    void showError(String message, Boolean main) {
        try {
            if (main)
                mainProgress.setVisibility(View.GONE);
            else
                listProgress.setVisibility(View.GONE);
            Snackbar.make(getActivity().getWindow().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {

        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    <T> void setTournaments(List<Tournament> list) {
        // Assigned before any tab is added because the selection fired inside the loop reads
        // tournaments.get(tab.getPosition()).
        tournaments = list;
        for (int i = 0; i < tournaments.size(); i++) {
            Tournament tournament = tournaments.get(i);
            Boolean selectTab = false;
            if (tournaments.size() - 1 == i) {
                selectTab = true;
            }
            tabLayout.addTab(tabLayout.newTab().setText(tournament.getName()).setTag(tournament.getTournament_id()), i, selectTab);

        }

        // The tag is the Integer -1, whose toString is "-1", the same id the matching Tournament
        // gets below, so both selectedTournamentId and the tournaments list recognise the general
        // tab.
        tabLayout.addTab(tabLayout.newTab().setText(generalRankLabel).setTag(-1));
        Tournament generalrank = new Tournament();
        generalrank.setName(generalRankLabel);
        generalrank.setTournament_id("-1");
        // Appending to the reply's list keeps tab positions and list indexes aligned: the general
        // tab sits at index size-1 in both.
        tournaments.add(generalrank);

    }

    /**
     * Started once per view setup; the full-screen progress stays up until the tournaments reply
     * is handled.
     */
    @Background(id = "longtask.")
    void loadTournaments() {
        showLoader(true);
        final GetTournamentsResponse response = gamingController.getTournaments();
        String result = handleResponse(response);
        switch (result) {
            case "handler":
                // With no tournaments the full-screen progress is hidden and the empty-list
                // message is shown.
                if (!response.getTournaments().isEmpty()) {
                    showContent(true);
                    setTournaments(response.getTournaments());
                } else {
                    showError(emptyListMessage, true);
                }
                break;
            case "again":
                loadTournaments();
                break;
            default:
                showError(result, true);
                break;
        }
    }

    /**
     * main reveals the content layout in place of the full-screen progress; otherwise only the
     * list progress is hidden, since the list itself is filled by showRanks.
     */
    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    void showContent(Boolean main) {
        if (main) {
            mainProgress.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            listProgress.setVisibility(View.GONE);
        }    }

    // ça veux dire une tâche en tâche de fond
    @Background(id = "longtask.")
    void loadFullRank(String userId) {
        showLoader(false);
        final GetRankUserResponse response = gamingController.getFullRankUser(new GetFullRankUserRequest(userId));
        String result = handleResponse(response);
        switch (result) {
            case "handler":
                if (!"-1".equals(selectedTournamentId))
                    break;
                if (!response.getRank().isEmpty()) {
                    showContent(false);
                    showRanks(response.getRank());
                } else {
                    showError(emptyListMessage, false);
                }
                break;
            case "again":
                loadFullRank(userId);
                break;
            default:
                showError(result, false);
                break;
        }
    }

    @IgnoreWhen(IgnoreWhen.State.VIEW_DESTROYED)
    @UiThread
    <T> void showRanks(List<UserRank> userRanks) {
        rankList.setBackgroundResource(R.color.blue1);
        adapter.setItems(userRanks);
        adapter.notifyDataSetChanged();
        for (UserRank userRank : userRanks) {
            // A guest has no own row: the summary row stays hidden.
            if (user == null || !userRank.getUser().getUser_id().equals(user.getUser_id()))
                continue;
            nameView.setText(userRank.getUser().getPseudo());
            rankView.setText("" + userRank.getPosition());
            pointsView.setText("" + userRank.getPoints());
            // Each click opens a new gift dialog for this row's gift on the activity's fragment
            // manager.
            giftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GiftDialog_.builder().gift(userRank.getGift()).build().show(getActivity().getSupportFragmentManager(), "");
                }
            });


            // A failed download shows Picasso's error drawable; an exception thrown while starting
            // the load is ignored and leaves the picture as it was.
            try {
                Picasso.with(getActivity()).load(userRank.getUser().getPhoto()).error(R.drawable.ic_anonymou).placeholder(R.drawable.image_loading).into(pictureView);
            } catch (Exception e) {

            }
            try {
                // If getFavorite_team() returns null, the exception is caught here and the club
                // image is left unchanged.
                Picasso.with(getActivity()).load(userRank.getUser().getFavorite_team().getLogo()).error(R.drawable.ic_anonymou).placeholder(R.drawable.image_loading).into(clubView);
            } catch (Exception e) {

            }
            // Made visible first, then hidden again below if starting the gift picture load
            // throws, for instance when getGift() returns null.
            giftView.setVisibility(View.VISIBLE);
            try {
                Picasso.with(getActivity()).load("" + userRank.getGift().getPhoto()).error(R.drawable.ic_anonymou).placeholder(R.drawable.image_loading).into(giftView);
            } catch (Exception e) {
                giftView.setVisibility(View.INVISIBLE);
            }

            userRankLayout.setVisibility(View.VISIBLE);

            break;
        }
    }


    /**
     * Counts and titles pages from the tournaments list it is given, one page per tournament,
     * titled with its name.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        List<Tournament> tournaments;

        public SectionsPagerAdapter(FragmentManager fm, List<Tournament> tournaments) {
            super(fm);
            this.tournaments = tournaments;
        }

        @Override
        public Fragment getItem(int position) {
            return null;
        }

        @Override
        public int getCount() {
            return tournaments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tournaments.get(position).getName();
        }
    }

    /**
     * Reacts only to a tab becoming selected; reselecting or leaving a tab does nothing.
     */
    class onTabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Clears the previous tab's rows and summary before loading, so nothing stale shows
            // while the new request runs.
            rankList.setBackgroundResource(R.color.white);
            userRankLayout.setVisibility(View.GONE);
            adapter.setItems(new ArrayList<UserRank>());
            adapter.notifyDataSetChanged();
            // Set before the request starts so that a late reply for the previous tab no longer
            // matches and is dropped.
            selectedTournamentId = tab.getTag().toString();

            // The tournament is found by tab position, not by tag, which relies on tab order
            // matching the tournaments list as setTournaments builds it.
            if (tournaments.get(tab.getPosition()).getTournament_id().equals("-1")) {
                timeLayout.setVisibility(View.GONE);
                lotView.setVisibility(View.INVISIBLE);
                try {

                    // A guest gets the empty-list message instead of a request, because the full
                    // ranking is looked up by user id.
                    if (user != null)
                        loadFullRank(user.getUser_id());
                    else
                        showError(emptyListMessage, false);
                } catch (Exception e) {

                }
            } else {
                try {
                    loadRank(tab.getTag().toString());
                } catch (Exception e) {

                }
                // The time row and lot label show only for tournament tabs; the general tab hides
                // both above.
                timeLayout.setVisibility(View.VISIBLE);
                lotView.setVisibility(View.VISIBLE);
                timeView.setText(Utils.getRestDate(getActivity(), tournaments.get(tab.getPosition()).getGames_stop()).toString());
            }

            // Scrolls the tab strip to the selected tab's position.
            tabLayout.setScrollPosition(tab.getPosition(), 200F, false);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }


}
