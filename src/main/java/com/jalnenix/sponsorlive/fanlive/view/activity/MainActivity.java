/*
 * Builds the main screen: a post feed that switches between public news and one team's posts, a
 * navigation drawer with the user's header and won badges, and entry points to the other screens.
 * Network calls run in @Background methods and pass each result string from handleResponse through
 * the same switch: "again" retries, "handler" continues, and any other text goes to showError.
 * Results come back to the UI through @UiThread methods such as showPosts and showBadges. The
 * isPublicFeed flag decides which loader the scroll and pull-to-refresh listeners call. EventBus
 * sticky events and the Facebook share callback feed changes back in from dialogs and other
 * screens.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.firebase.iid.FirebaseInstanceId;
import com.jalnenix.sponsorlive.fanlive.Constants;
import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.AccountController;
import com.jalnenix.sponsorlive.fanlive.controller.TeamController;
import com.jalnenix.sponsorlive.fanlive.controller.model.Pagination;
import com.jalnenix.sponsorlive.fanlive.controller.request.GetNewsRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.GetTeamPostRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.SaveClickAdRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.SaveUserClickAdRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.UpdateFcmRequest;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetBadgesWonResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetPostsListResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetTeamPostsResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetTeamsListResponse;
import com.jalnenix.sponsorlive.fanlive.otto.events.AddCommentEvent;
import com.jalnenix.sponsorlive.fanlive.otto.events.MainUpdateEvent;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Ads;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Country;
import com.jalnenix.sponsorlive.fanlive.persistence.model.League;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Post;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Team;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.util.EndlessRecyclerOnScrollListener;
import com.jalnenix.sponsorlive.fanlive.util.Utils;
import com.jalnenix.sponsorlive.fanlive.view.adapter.BadgeWonAdapter;
import com.jalnenix.sponsorlive.fanlive.view.adapter.NavMenuAdapter;
import com.jalnenix.sponsorlive.fanlive.view.adapter.PostAdapter;
import com.jalnenix.sponsorlive.fanlive.view.adapter.TeamAdapter;
import com.jalnenix.sponsorlive.fanlive.view.adapter.decoration.SpaceItemDecoration;
import com.jalnenix.sponsorlive.fanlive.view.dialog.CommentsDialog_;
import com.jalnenix.sponsorlive.fanlive.view.dialog.FreeTokenDialog_;
import com.jalnenix.sponsorlive.fanlive.view.dialog.LeaguesDialog;
import com.jalnenix.sponsorlive.fanlive.view.dialog.LeaguesDialog_;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import it.gmariotti.recyclerview.adapter.SlideInBottomAnimatorAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.StringRes;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen activity, and the listener for the post, team and league adapters and dialogs. The
 * generated MainActivity_ subclass injects the annotated views, resources and beans before
 * setupViews runs.
 */
@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,
        PostAdapter.PostAdapterListner, TeamAdapter.TeamDialogListner, LeaguesDialog.LeagueDialogListner {

    @ColorRes(R.color.blue1)
    int blueColor;

    /**
     * Format with one string placeholder; refreshUserInfo fills it with the points as text, or
     * with "0" when there is no tournament.
     */
    @StringRes(R.string.n_points)
    String pointsFormat;

    @StringRes(R.string.unexpected_error_try_again)
    String unexpectedErrorMessage;
    @StringRes(R.string.unexpected_error_try_again_with_code)
    String unexpectedErrorCodeMessage;

    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @ViewById(R.id.nav_view)
    NavigationView navigationView;
    @ViewById(R.id.menu)
    ListView menuList;
    @ViewById(R.id.list)
    RecyclerView postList;
    @ViewById(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @ViewById(R.id.picture)
    CircleImageView pictureImage;
    @ViewById(R.id.team)
    CircleImageView teamImage;
    @ViewById(R.id.name)
    TextView nameText;
    @ViewById(R.id.score)
    TextView scoreText;
    @ViewById(R.id.rank)
    TextView rankText;
    @ViewById(R.id.diams)
    TextView diamsText;
    @ViewById(R.id.tokens)
    TextView tokensText;
    @ViewById(R.id.club_logo)
    ImageView clubLogo;
    @ViewById(R.id.badges)
    RecyclerView badgesList;
    private NavMenuAdapter menuAdapter;
    /**
     * Wrapped in a SlideInBottomAnimatorAdapter, so updates must be notified on postAdapter
     * itself, as showPosts and onAddComment do.
     */
    PostAdapter postAdapter;
    BadgeWonAdapter badgeAdapter;

    @Bean
    LibraryDAO libraryDao;
    @Bean
    AccountController accountController;
    @Bean
    TeamController teamController;

    private ProgressDialog progressDialog;

    /**
     * Null means a guest; the click handlers send guests to sign-in, and refreshUserInfo reloads
     * this from libraryDao each time it runs.
     */
    private User user;
    /**
     * Set only by onCheck; loadTeamPosts reads its team id, so team pages are requested only after
     * a team has been checked.
     */
    Team selectedTeam;

    @Extra
    Integer extraNumber;

    /**
     * Reset on every page-1 load in showPosts, so paging starts over whenever the list is
     * replaced.
     */
    endlessRecyclerOnScrollListener endlessScrollListener;

    /**
     * Created anew in each onShare call; onActivityResult forwards results to it so the share
     * dialog's callback fires.
     */
    CallbackManager callbackManager;

    Handler handler = new Handler();

    /**
     * Guests go to sign-in; signed-in users open their badges with their id and pseudo.
     */
    @Click(R.id.justifier)
    void openBadges() {
        if (user == null) SignInActivity_.intent(this).start();
        else BadgeActivity_.intent(MainActivity.this).userId(user.getUser_id()).userName(user.getPseudo()).start();
    }

    /**
     * Wires the views and then starts the first loads: the stored public posts are shown at once,
     * page 1 is requested from the server, the header is filled, and the team tree is refreshed
     * without opening the leagues dialog.
     */
    @Override
    @AfterViews
    void setupViews() {
        super.setupViews();
        setSupportActionBar(toolbar);

        // Any exception here is swallowed; if getUser returned null, the null checks below treat
        // the session as a guest's.
        try {
            user = libraryDao.getUser();
            user.setUserTournament(user.getTournament());
        } catch (Exception e) {

        }

        // Offers free tokens only to a signed-in user whose flag is set.
        if (user != null && user.getFree_tokens())
            FreeTokenDialog_.builder().build().show(getSupportFragmentManager(), "");

        // Sends the push token only when the stored flag is explicitly false; a null flag skips
        // the update.
        if (user != null && user.getValid_fcm() != null && !user.getValid_fcm())
            updateFcm();

        menuAdapter = new NavMenuAdapter(this);
        menuList.setAdapter(menuAdapter);
        menuList.setOnItemClickListener(new navItemClickListener());

        navigationView.setNavigationItemSelectedListener(this);

        postAdapter = new PostAdapter(this, new ArrayList<Post>());
        LinearLayoutManager postLayoutManager = new LinearLayoutManager(this);
        postList.setLayoutManager(postLayoutManager);
        postList.addItemDecoration(new SpaceItemDecoration(Utils.dpToPx(10)));
        // Both lists use this wrapper for slide-in animation around the real adapter.
        postList.setAdapter(new SlideInBottomAnimatorAdapter(postAdapter, postList));
        endlessScrollListener = new endlessRecyclerOnScrollListener(postLayoutManager);
        postList.addOnScrollListener(endlessScrollListener);
        refreshLayout.setOnRefreshListener(new refreshLListener());
        // Built with the user as it stands now, possibly null; showBadges sets the current user
        // again on each badge load.
        badgeAdapter = new BadgeWonAdapter(this, new ArrayList<>(), user);
        LinearLayoutManager badgeLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        badgesList.setLayoutManager(badgeLayoutManager);
        badgesList.setAdapter(new SlideInBottomAnimatorAdapter(badgeAdapter, badgesList));

        // Shows whatever public posts are stored locally right away; loadPosts(1) replaces them
        // when the server answers, and on page 1 it also rewrites the stored posts.
        showPosts(1, libraryDao.getPublicPost());
        loadPosts(1);

        refreshUserInfo();
        // False keeps the leagues dialog closed; only the stored countries, leagues and teams are
        // refreshed.
        loadTeams(false);

    }


    /**
     * Paging listener; when the list nears its end it asks for the next page from whichever feed
     * is showing.
     */
    class endlessRecyclerOnScrollListener extends EndlessRecyclerOnScrollListener {

        public endlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
            super(linearLayoutManager);
        }

        /**
         * current_page comes from EndlessRecyclerOnScrollListener and restarts after reset(), so
         * page numbers stay in step with the feed last loaded at page 1.
         */
        @Override
        public void onLoadMore(int current_page) {
            if (isPublicFeed) loadPosts(current_page);
            else loadTeamPosts(current_page);
        }

    }

    /**
     * Pull-to-refresh reloads page 1 of the feed that is showing; showPosts or showError stops the
     * spinner.
     */
    class refreshLListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            if (isPublicFeed) {
                loadPosts(1);
            } else {
                loadTeamPosts(1);
            }
        }
    }

    /**
     * True while the public feed is showing; set by getAll and by a non-empty public load, and set
     * false only when a team load returns posts.
     */
    Boolean isPublicFeed = true;

    /**
     * Adapter callback to return to the public feed: stored posts are shown first, then page 1 is
     * fetched.
     */
    @Override
    public void getAll() {
        isPublicFeed = true;
        showPosts(1, libraryDao.getPublicPost());
        loadPosts(1);
    }

    //------------------------------------------------POSTS SECTION-----------------------------------------------------//

    @Background(id = "longtask.")
    void loadTeamPosts(int page) {
        // Fetches one page of the selected team's posts. The page size comes from
        // Constants.GET_POST_SIZE, as for the public feed.
        Pagination pagination = new Pagination();
        pagination.setPage(page);
        pagination.setN_posts(Constants.GET_POST_SIZE);
        GetTeamPostsResponse response = teamController.getTeamPost(new GetTeamPostRequest(pagination, selectedTeam.getTeam_id()));
        // "again" calls this method once more on the same background thread with the same page;
        // "handler" falls through to use the response.
        String result = handleResponse(response);
        switch (result) {
            case "again":
                loadTeamPosts(page);
                return;
            case "handler":
                break;
            // This exact message text ends the call without a snackbar; any other text is shown by
            // showError.
            case "Erreur inattendue, veuillez r\u00e9essayer.":
                return;
            default:
                showError(result);
                return;
        }
        // An empty page changes nothing: the old list and the isPublicFeed value stay, and the
        // refresh spinner is not stopped here.
        if (!response.getPosts().isEmpty()) {
            for (Post post : response.getPosts()) {
                post.setType("app");
                post.setApi_logo(response.getTeam_logo());
                post.setApi_name(response.getTeam_name());
            }
            // Each team post is tagged "app" and gets the team's logo and name before the feed
            // switches to team mode.
            isPublicFeed = false;
            showPosts(page, response.getPosts());
        }
    }

    @Background(id = "longtask.")
    void loadPosts(int page) {
        // Fetches one page of public news and merges admin news, API news and ad rows into a
        // single list for showPosts.
        Pagination pagination = new Pagination();
        pagination.setPage(page);
        pagination.setN_posts(Constants.GET_POST_SIZE);
        GetPostsListResponse response;
        // A signed-in user's id goes with the request; guests send only the pagination.
        if (user != null)
            response = teamController.getPublicPost(new GetNewsRequest(user.getUser_id(), pagination));
        else
            response = teamController.getPublicPost(pagination);
        String result = handleResponse(response);
        switch (result) {
            case "again":
                loadPosts(page);
                return;
            case "handler":
                break;
            default:
                showError(result);
                return;
        }
        // Everything depends on API news: if that list is empty, the admin news and ads are
        // dropped too and the list on screen stays.
        if (!response.getApi_news().isEmpty()) {
            // Page 1 wipes every stored Post and saves the new admin and API news, so the next
            // start shows this page through getPublicPost. A save failure stops the rest of that
            // loop silently.
            if (page == 1) {
                libraryDao.clear(Post.class);
                try {
                    for (Post post : response.getAdmin_news()) {
                        post.setType("admin_news");
                        post.save();
                    }
                } catch (Exception e) {
                }
                try {
                    for (Post post : response.getApi_news()) {
                        post.setType("api_news");
                        post.save();
                    }
                } catch (Exception e) {
                }
            } else {
                // Later pages are typed but not stored, so only page 1 survives a restart.
                for (Post post : response.getAdmin_news()) post.setType("admin_news");
                for (Post post : response.getApi_news()) post.setType("api_news");
            }
            isPublicFeed = true;
            // Admin news always comes first, then API news with ad rows inserted. With 3 admin
            // items, 20 API items and 1 ad, the list has 3 + 20 + 1 = 24 rows; at i = 18 the
            // lookup of ad 1 throws and is only logged.
            List<Post> all = new ArrayList();
            all.addAll(response.getAdmin_news());
            for (int i = 0; i < response.getApi_news().size(); i++) {
                all.add(response.getApi_news().get(i));
                int position = i;
                // Worked example: i = 9 gives mod 0 and index 0, so the copy gets getAds().get(0);
                // i = 18 gives index 1. i = 0 is skipped, so no ad row comes before the ninth item.
                int mod = position % 9;
                int index = position / 9 - 1;
                // every ninth news item is followed by a copy of it carrying the next ad
                if (i != 0 && mod == 0) {
                    try {
                        // An index past the end of the ads list throws, and the catch skips that
                        // ad row, so the number of ads caps the inserted rows.
                        Ads ads = response.getAds().get(index);
                        // The ad row is a deep copy of the news item, so setting its ad leaves the
                        // original item, already added above, unchanged.
                        Post post = (Post) Utils.deepClone(response.getApi_news().get(i));
                        if (ads != null) {
                            post.setAds(response.getAds().get(index));
                            all.add(post);
                        }
                    } catch (Exception e) {
                        Log.i("", e.toString() + "");
                    }
                }
            }
            showPosts(page, all);
        }
    }

    @UiThread
    <T> void showPosts(int page, List<Post> posts) {
        // Page 1 replaces the list and scrolls to the top; later pages append, so the caller's
        // page number decides which of the two happens.
        refreshLayout.setRefreshing(false);
        if (page == 1) {
            endlessScrollListener.reset();
            postAdapter.setItems(posts);
            postAdapter.notifyDataSetChanged();
            postList.scrollToPosition(0);
            postList.setBackgroundColor(blueColor);
        } else {
            // Appends to the list the adapter returns and notifies only the new range: with 20
            // rows and 10 new posts, size becomes 30 and rows 20 to 29 are inserted.
            List<Post> items = postAdapter.getItems();
            items.addAll(posts);
            postAdapter.setItems(items);
            postAdapter.notifyItemRangeInserted(items.size() - posts.size(), posts.size());
        }
    }

    //------------------------------------------------BADGES SECTION-----------------------------------------------------//

    @Background(id = "longtask.")
    void loadWonBadges() {
        // Loads the current user's won badges; an empty result leaves the list as it was.
        GetBadgesWonResponse response = accountController.getWonBadges();
        String result = handleResponse(response);
        switch (result) {
            case "again":
                loadWonBadges();
                return;
            case "handler":
                break;
            case "Erreur inattendue, veuillez r\u00e9essayer.":
                return;
            default:
                showError(result);
                return;
        }
        if (!response.getBadges().isEmpty()) {
            showBadges(response);
        }
    }

    @UiThread
    <T> void showBadges(GetBadgesWonResponse response) {
        // The adapter receives the current user each time, since the user it was built with may
        // have been a guest.
        badgeAdapter.setItems(response.getBadges());
        badgeAdapter.setUser(user);
        badgeAdapter.notifyDataSetChanged();
    }

    @Background(id = "longtask.")
    void loadTeams(Boolean open) {
        // Rebuilds the local country, league and team tree from the server; open asks for the
        // leagues dialog once the data is saved.
        GetTeamsListResponse response = teamController.getTeams();
        String result = handleResponse(response);
        switch (result) {
            case "again":
                loadTeams(open);
                return;
            case "handler":
                break;
            case "Erreur inattendue, veuillez r\u00e9essayer.":
                return;
            default:
                showError(result);
                return;
        }
        if (!response.getCountries().isEmpty()) {
            // Every stored country is cleared before the save, so the tree matches the last
            // response; an empty response keeps the old data.
            libraryDao.clear(Country.class);
            for (Country cc : response.getCountries()) {
                cc.save();
                for (League ll : cc.leagues) {
                    // Each parent is saved before its children and set as their back reference, so
                    // every league points to its country and every team to its league.
                    ll.country = cc;
                    ll.save();
                    for (Team tt : ll.teams) {
                        tt.league = ll;
                        tt.save();
                    }
                }
            }
            if (open)
                showLeaguesOnLoad();
        }
    }

    @UiThread
    void showLeaguesOnLoad() {
        showLeaguesDialog();
    }

    @Override
    public void adsclick(String url) {
        // Ad click from the post list; it is only reported to the server.
        saveClickAd(url);
    }

    @Background(id = "longtask.")
    void saveClickAd(String url) {
        // Signed-in users report the click with their id and guests without it; any result other
        // than "again" ends the call with no message.
        switch (handleResponse(user != null ? accountController.saveClickAds(new SaveUserClickAdRequest("andoid", url, user.getUser_id())) : accountController.saveClickAds(new SaveClickAdRequest("andoid", url)))) {
            case "again":
                saveClickAd(url);
                return;
            case "handler":
                break;
            default:

                return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Also hands the result to the Facebook callback manager so the share dialog can report
        // back.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Background(id = "longtask.")
    void saveShare() {
        // Reports a successful share; only "again" has an effect, and errors are not shown.
        switch (handleResponse(accountController.saveSharePost())) {
            case "again":
                saveShare();
                return;
            case "handler":
                break;
            default:
                break;
        }
    }

    @Background(id = "longtask.")
    void updateFcm() {
        // Sends the platform, device version, app version and the current Firebase token; the
        // result is not shown to the user.
        switch (handleResponse(accountController.updateFcm(new UpdateFcmRequest("android", Utils.getDeviceVersion(MainActivity.this), Utils.getAppVersion(MainActivity.this), FirebaseInstanceId.getInstance().getToken())))) {
            case "again":
                updateFcm();
                return;
            case "handler":
                Log.i("", "");
                break;
            default:
                break;
        }
    }

    @UiThread
    void showProgress(String message) {
        // A new indeterminate dialog that cannot be cancelled; it stays until showError dismisses
        // it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @UiThread
    void showError(String message) {
        // Also ends any refresh spinner and progress dialog, so a failed load does not leave the
        // screen spinning.
        refreshLayout.setRefreshing(false);
        if (progressDialog != null) progressDialog.dismiss();

        Snackbar.make(getWindow().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    //------------------------------------------------CLICK SECTION-----------------------------------------------------//
    @Click(R.id.join_us)
    void openProfile() {
        // Guests go to sign-in; others open their own profile.
        if (user == null) SignInActivity_.intent(this).start();
        else ProfileActivity_.intent(this).userName(user.getPseudo()).userId(user.getUser_id()).start();
    }

    @Click(R.id.show_leagues)
    void showLeaguesDialog() {
        // Opened outside sign-up mode; the selected league comes back through the
        // LeagueDialogListner methods.
        LeaguesDialog_.builder().signupMode(false).build().show(getSupportFragmentManager(), "");
    }

    @Click(R.id.user_image_container)
    void toggleDrawer() {
        if (user == null) SignInActivity_.intent(this).start();
        else {
            // Reloads the header before opening so the drawer shows the latest stored user.
            refreshUserInfo();
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    @Click(R.id.rank)
    void openRank() {
        RankActivity_.intent(this).start();
    }

    @Click(R.id.follow_bloc)
    void openFavoriteClub() {
        // Opens the favorite club only when its team_id_orange is set, passing its
        // league_id_orange as the code; guests and users without that id get the club list.
        if (user != null && user.getFavorite_team().getTeam_id_orange() != null)
            ClubsTeamActivity_.intent(this).userTeam(user.getFavorite_team()).code(user.getFavorite_team().getLeague_id_orange()).start();
        else
            ClubsListActivity_.intent(this).start();
    }

    @Click(R.id.start_gaming)
    void openGaming() {
        GamingActivity_.intent(this).start();
    }

    @Click(R.id.loteries)
    void openLoterie() {
        // Guests go to sign-in.
        if (user == null) SignInActivity_.intent(this).start();
        else LoterieActivity_.intent(this).start();
    }

    @Click(R.id.ranking)
    void openRanking() {
        if (user == null) SignInActivity_.intent(this).start();
        else
            RankActivity_.intent(this).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the header on each return to the screen, so changes made on other screens show
        // here.
        refreshUserInfo();
    }

    //------------------------------------------------USER DISPLAY SECTION-----------------------------------------------------//

    @UiThread
    void refreshUserInfo() {
        // Reads the user fresh from libraryDao and fills the header. When signed in, it also
        // starts a badge load, so each call, including the one from onResume, fetches badges
        // again.
        user = libraryDao.getUser();
        if (user != null) {
            // Copies the tournament into userTournament, which drives the score and rank below.
            if (user.getTournament() != null)
                user.setUserTournament(user.getTournament());
            // The favorite team always mirrors getTeam, so the club button and logos follow the
            // stored team.
            user.setFavorite_team(user.getTeam());
            nameText.setText(user.getPseudo());
            tokensText.setText(user.getTotal_token() + "");
            if (user.getUserTournament() != null) {
                scoreText.setText(String.format(pointsFormat, user.getUserTournament().getPoints() + ""));
                // Position 1 uses the first_place string; any other position is the number
                // followed by n_place, for example 3 plus the n_place text.
                if (user.getUserTournament().getPosition() == 1)
                    rankText.setText(getString(R.string.first_place) + "");
                else
                    rankText.setText(user.getUserTournament().getPosition() + getString(R.string.n_place));
            } else {
                scoreText.setText(String.format(pointsFormat, "0"));
                rankText.setText(getString(R.string.not_ranked));
            }

            //-------------------------- IMAGE -----------------------------
            try {
                String imageUrl = user.getPhoto();
                // Both Picasso caches are bypassed for the photo so a changed picture shows at
                // once; a failure only logs.
                Picasso.with(this)
                        .load(imageUrl)
                        .networkPolicy(NetworkPolicy.NO_CACHE).memoryPolicy(MemoryPolicy.NO_CACHE)
                        .placeholder(R.drawable.ic_anonymou)
                        .error(R.drawable.ic_anonymou)
                        .into(pictureImage);
            } catch (Exception e) {
                Log.i("", e.toString() + "");
            }

            //-------------------------- TEAM LOGO -----------------------------
            try {
                // The team and club views load the same logo with different placeholders; a null
                // favorite team throws and is swallowed, leaving the placeholder.
                Picasso.with(this)
                        .load(user.getFavorite_team().getLogo())
                        .placeholder(R.drawable.image_loading)
                        .error(R.drawable.image_loading)
                        .into(teamImage);
            } catch (Exception e) {

            }

            //-------------------------- CLUB LOGO -----------------------------
            try {
                Picasso.with(this)
                        .load(user.getFavorite_team().getLogo())
                        .placeholder(R.drawable.ic_clubs)
                        .error(R.drawable.ic_clubs)
                        .into(clubLogo);
            } catch (Exception e) {

            }

            //-------------------------- BADGES -----------------------------
            loadWonBadges();

        } else {
            // Signed out: the header a guest sees on a fresh start.
            nameText.setText(R.string.act_guest);
            tokensText.setText("0");
            scoreText.setText("--");
            rankText.setText("--");
            pictureImage.setImageResource(R.drawable.ic_anonymou);
            teamImage.setImageResource(R.drawable.ic_anonymou);
            clubLogo.setImageResource(R.drawable.ic_clubs);
            // The badge list is emptied on the UI side only; no server call is made for guests.
            badgeAdapter.setItems(new ArrayList<>());
            badgeAdapter.notifyDataSetChanged();
        }
    }

    //------------------------------------------------ADAPTERS ACTION SECTION-----------------------------------------------------//

    class navItemClickListener implements AdapterView.OnItemClickListener {
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions follow the NavMenuAdapter rows in order: profile, buy, lottery tickets,
            // sponsorship, three documents opened in a browser, and sign-out.
            switch (position) {
                case 0:
                    // Uses the user's pseudo and id, so it expects a signed-in user.
                    ProfileActivity_.intent(MainActivity.this).userName(user.getPseudo()).userId(user.getUser_id()).start();
                    break;
                case 1:
                    BuyActivity_.intent(MainActivity.this).start();
                    break;
                case 2:
                    LoterieTicketsActivity_.intent(MainActivity.this).start();
                    break;
                case 3:
                    SponsorshipActivity_.intent(MainActivity.this).start();
                    break;
                case 4:
                    // Positions 4 to 6 hand a document address to any app that can view it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://v2.portal.example/files/CGU.pdf")));
                    break;
                case 5:
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://v2.portal.example/files/Quizz.pdf")));
                    break;
                case 6:
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://v2.portal.example/files/LOTERIES.pdf")));
                    break;
                case 7:

                    // Sign-out clears stored user data, drops the in-memory user, shows the guest
                    // header, and logs out of Facebook. A failed Facebook logout is ignored.
                    libraryDao.clearUserData();
                    // refreshUserInfo reads the DAO again, so the clear above must come first for
                    // the guest header to appear.
                    user = null;
                    refreshUserInfo();
                    try {
                        LoginManager.getInstance().logOut();
                    } catch (Exception e) {

                    }
                    drawerLayout.closeDrawer(Gravity.LEFT);

                    break;
            }

            // Runs for every position, so the drawer closes after any choice.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning false leaves navigation items unselected; the menu is driven by menuList
        // instead.
        return false;
    }

    @Override
    public void onComment(int position) {
        // Opens comments for the post at that adapter position; the result returns as an
        // AddCommentEvent carrying the same position.
        CommentsDialog_.builder().position(position).post(postAdapter.getItems().get(position)).build().show(getSupportFragmentManager(), "");
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAddComment(AddCommentEvent e) {
        // Updates the count and comments of the post at the event's position and redraws only that
        // row.
        List<Post> post = postAdapter.getItems();
        post.get(e.getPosition()).setNb_comments(e.getNbrComments() + "");
        post.get(e.getPosition()).setComments(e.getComments());
        postAdapter.setItems(post);
        postAdapter.notifyItemChanged(e.getPosition());
        // Removing the sticky event stops it being delivered again when this subscriber registers
        // later.
        EventBus.getDefault().removeStickyEvent(e);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserLoggedIn(MainUpdateEvent e) {
        // Removed before refreshing, so a later registration does not refresh again for the same
        // login.
        EventBus.getDefault().removeStickyEvent(e);
        refreshUserInfo();
    }

    @Override
    public void onShare(String url) {
        // The SDK is initialized and a new callback manager created on each share; only a success
        // is reported, through saveShare.
        FacebookSdk.sdkInitialize(this);
        callbackManager = CallbackManager.Factory.create();
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setQuote(getString(R.string.share_string))
                .setContentUrl(Uri.parse(url))
                .build();

        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                saveShare();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });
        // AUTOMATIC lets the Facebook SDK choose how the share dialog is shown.
        shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
    }

    @Override
    public void onCheck(Team team) {
        // The team is stored before the load, because loadTeamPosts reads selectedTeam.
        selectedTeam = team;
        loadTeamPosts(1);
    }
}
