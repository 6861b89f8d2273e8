/*
 * Tests the home news feed. It covers the first page in the list and in the local Post table, the
 * next page loaded on scroll, a team filter chosen through LeaguesDialog and then TeamsDialog,
 * opening, sharing and Facebook sharing of a post, comments, and ad clicks. Rows are read only
 * after scrolling and a fixed 480 × 800 layout, so a view holder exists at each position asked
 * for. Server state is read with plain POSTs to the app API, at the address given by the system
 * property fanlive.server.
 */
package com.jalnenix.sponsorlive.fanlive;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.facebook.FacebookActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnenix.sponsorlive.fanlive.controller.AccountController_;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Country;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Post;
import com.jalnenix.sponsorlive.fanlive.view.activity.MainActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.PronosticLeaguesActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.PronosticResultActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.SelfieResultActivity_;
import com.jalnenix.sponsorlive.fanlive.view.dialog.CommentsDialog;
import com.jalnenix.sponsorlive.fanlive.view.dialog.LeaguesDialog;
import com.jalnenix.sponsorlive.fanlive.view.dialog.TeamsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news feed on home. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest extends AppTestCase {

    /** Home with the first page of the feed shown: 1 admin post, 20 api posts and 2 ad rows. */
    private static MainActivity_ home() {
        MainActivity_ home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        RecyclerView list = home.findViewById(R.id.list);
        // 23 rows = 1 admin post + 20 api posts + 2 ad rows.
        waitFor(() -> list.getAdapter().getItemCount() == 23);
        return home;
    }

    /** The feed row at a position, laid out as it shows once scrolled to. */
    private static View row(Activity home, int position) {
        RecyclerView list = home.findViewById(R.id.list);
        // After scrolling, a layout pass binds a holder for the position. Without it,
        // findViewHolderForAdapterPosition returns null and itemView throws.
        list.scrollToPosition(position);
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layOut(View view) {
        // EXACTLY specs fix the size whatever the parent asks, so rows lay out the same in every
        // test.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /** The view of a shown dialog fragment, laid out. */
    private static View dialogView(DialogFragment fragment) {
        View view = fragment.getView();
        layOut(view);
        return view;
    }

    /** The app API's answer to a POST, read straight from the server stand-in. */
    private static JsonObject api(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("fanlive.server") + "/api/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The request body is written and the stream closed before the response is read. For error
        // statuses, getInputStream throws IOException, which the test propagates.
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /** The server's click count of the ad with that id or address. */
    private static int adClicks(String adIdOrUrl) throws Exception {
        // Only the ads array is read, so a page of one post is asked for.
        for (JsonElement ad : api("get-news-public", "{\"page\":1,\"n_posts\":1}").getAsJsonArray("ads")) {
            JsonObject o = ad.getAsJsonObject();
            if (o.get("ad_id").getAsString().equals(adIdOrUrl) || o.get("ad_url").getAsString().equals(adIdOrUrl))
                return o.has("clicks") ? o.get("clicks").getAsInt() : 0;
        }
        throw new AssertionError("no ad " + adIdOrUrl);
    }

    private static int serverComments(String postId) throws Exception {
        // A page of 50 posts is asked for so the post is on it; a post that is not found fails the
        // test.
        JsonObject page = api("get-news-public", "{\"page\":1,\"n_posts\":50}");
        for (JsonElement p : page.getAsJsonArray("api_news"))
            if (p.getAsJsonObject().get("post_id").getAsString().equals(postId))
                return p.getAsJsonObject().getAsJsonArray("comments").size();
        throw new AssertionError("no post " + postId);
    }

    private static int serverPoints() {
        return AccountController_.getInstance_(RuntimeEnvironment.getApplication()).getUserDetails().getUser().getPoints();
    }

    @Test
    public void homeShowsTheNewsFeedKeepsItsFirstPageAndLoadsTheNextOneOnScroll() {
        MainActivity_ home = home();
        RecyclerView list = home.findViewById(R.id.list);
        String first = visibleText(row(home, 0)) + visibleText(row(home, 1));
        assertTrue(first, first.contains("Bienvenue sur l'appli des fans"));
        assertTrue(first, first.contains("Le PSG remporte le Classique"));

        List<Post> stored = new Select().from(Post.class).execute();
        // 21 rows stored = 1 admin + 20 api posts; ad rows are not stored.
        assertEquals(21, stored.size());
        assertEquals(1, new Select().from(Post.class).where("type = ?", "admin_news").execute().size());

        // Scrolls up to 30 times by 1500 px, idling the main looper each time so the load started
        // by the scroll can run. The loop stops as soon as the count leaves 23.
        for (int i = 0; i < 30 && list.getAdapter().getItemCount() == 23; i++) {
            list.scrollBy(0, 1500);
            shadowOf(getMainLooper()).idle();
        }
        // The second page adds 3 rows, 23 → 26.
        waitFor(() -> list.getAdapter().getItemCount() == 26);
        list.scrollBy(0, 100000);
        String end = visibleText(list);
        assertTrue(end, end.contains("Le Havre prend un point"));
        // The table still holds 21 posts, so only the first page is stored.
        assertEquals(21, new Select().from(Post.class).execute().size());
    }

    @Test
    public void filterShowsTheNewsOfATeamChosenThroughLeaguesThenTeamsAndAllGoesBack() {
        MainActivity_ home = home();
        // The filter dialog lists the stored countries, two here, so the test waits for them.
        waitFor(() -> new Select().from(Country.class).execute().size() == 2);

        home.findViewById(R.id.filter_btn).performClick();
        View leagues = dialogView(shown(home, LeaguesDialog.class));
        ViewGroup content = leagues.findViewById(R.id.content);
        RecyclerView france = content.getChildAt(0).findViewById(R.id.list);
        layOut(france);
        // The first league of the first country, then the first team of that league.
        france.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.logo).performClick();

        RecyclerView teams = dialogView(shown(home, TeamsDialog.class)).findViewById(R.id.list);
        layOut(teams);
        teams.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.logo).performClick();
        RecyclerView list = home.findViewById(R.id.list);
        // The filtered feed has one post, that team's.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        String team = visibleText(row(home, 0));
        assertTrue(team, team.contains("Entraînement ouvert au public"));
        assertTrue(team, team.contains("Paris SG"));

        home.findViewById(R.id.filter_btn).performClick();
        // The "all" button restores the unfiltered first page of 23 rows.
        dialogView(shown(home, LeaguesDialog.class)).findViewById(R.id.all).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 23);
        assertTrue(visibleText(row(home, 0)).contains("Bienvenue sur l'appli des fans"));
    }

    @Test
    public void tappingANewsItemOpensItsSource() {
        MainActivity_ home = home();
        // Row 1 is the first api post; row 0 is the admin post.
        row(home, 1).findViewById(R.id.click).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://news.example/psg-om", view.getDataString());
    }

    @Test
    public void shareSendsTheNewsLinkThroughTheSystemShareSheet() {
        MainActivity_ home = home();
        row(home, 1).findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text ends with the share path built from the post id n2 and its type
        // api_news.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/share-news/n2/api_news"));
    }

    @Test
    public void facebookShareOfANewsItemIsSavedOnTheServerOnceShared() throws Exception {
        newFan();
        MainActivity_ home = home();
        int points = serverPoints();
        // The Facebook button starts FacebookActivity for a result, which is caught here and run
        // by hand.
        row(home, 1).findViewById(R.id.facebook).performClick();

        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), started.intent.getComponent().getClassName());
        FacebookActivity facebook = Robolectric.buildActivity(FacebookActivity.class, started.intent).setup().get();
        waitFor(() -> facebook.getCurrentFragment() instanceof DialogFragment);
        Dialog web = ((DialogFragment) facebook.getCurrentFragment()).getDialog();
        WebView webView = findWebView(web.getWindow().getDecorView());
        // The share page redirects to the SDK's success address once the post is made.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "fbconnect://success?post_id=10_20");
        assertTrue(facebook.isFinishing());

        // The result is handed back to home, and the server then adds 5 points for the share.
        shadowOf(home).receiveResult(started.intent, shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());
        waitFor(() -> serverPoints() == points + 5);
    }

    /**
     * Searches depth first and returns the first WebView in child order, or null if there is none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void aFanReadsAndAddsCommentsAndThePostShowsTheNewCount() throws Exception {
        newFan();
        MainActivity_ home = home();
        int before = serverComments("n2");
        TextView count = row(home, 1).findViewById(R.id.comment_number);
        assertEquals(String.valueOf(before), count.getText().toString());
        row(home, 1).findViewById(R.id.comment).performClick();
        CommentsDialog dialog = shown(home, CommentsDialog.class);
        View view = dialogView(dialog);
        RecyclerView comments = view.findViewById(R.id.list);
        layOut(comments);
        assertTrue(visibleText(comments).contains("Quel match !"));

        ((EditText) view.findViewById(R.id.comment)).setText("   ");
        view.findViewById(R.id.send).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(before, serverComments("n2"));

        ((EditText) view.findViewById(R.id.comment)).setText("Allez Paris !");
        view.findViewById(R.id.send).performClick();
        // The new comment is counted on the server, and then the post's count label shows before +
        // 1.
        waitFor(() -> serverComments("n2") == before + 1);
        waitFor(() -> String.valueOf(before + 1).equals(((TextView) row(home, 1).findViewById(R.id.comment_number)).getText().toString()));
        // Laid out again so the list shows the added comment.
        layOut(comments);
        assertTrue(visibleText(comments).contains("Allez Paris !"));
    }

    @Test
    public void aSponsoredAdInTheFeedOpensAndCountsTheClick() throws Exception {
        MainActivity_ home = home();
        int clicks = adClicks("a1");
        // Position 11 is an ad row. Tapping it opens the ad's address and adds one click to ad a1.
        row(home, 11).findViewById(R.id.ads).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals("http://sponsor.example/drink", view.getDataString());
        waitFor(() -> adClicks("a1") == clicks + 1);
    }

    @Test
    public void theSponsoredAdOfTheResultScreensOpensAndCountsTheClick() throws Exception {
        newFan();
        PronosticLeaguesActivity_ leagues = Robolectric.buildActivity(PronosticLeaguesActivity_.class).setup().get();
        leagues.findViewById(R.id.results).performClick();
        clickResultAd(next(leagues, PronosticResultActivity_.class));
        clickResultAd(Robolectric.buildActivity(SelfieResultActivity_.class, SelfieResultActivity_.intent(leagues).get()).setup().get());
    }

    /**
     * The result screen shows one of three ads, so the click count of each is recorded first. The
     * address that is opened must be one of them, and only its count is expected to rise by
     * exactly one.
     */
    static void clickResultAd(Activity result) throws Exception {
        View ad = result.findViewById(R.id.ads);
        // The click listener is set once the ad has loaded; clicking earlier would start nothing.
        waitFor(() -> shadowOf(ad).getOnClickListener() != null);
        Map<String, Integer> before = new HashMap<>();
        for (String url : new String[]{"http://sponsor.example/drink", "http://sponsor.example/boots", "http://sponsor.example/live"})
            before.put(url, adClicks(url));
        ad.performClick();
        String url = shadowOf(result).getNextStartedActivity().getDataString();
        assertTrue(url, before.containsKey(url));
        waitFor(() -> adClicks(url) == before.get(url) + 1);
        // A recorded click shows nothing.
        waitFor(() -> backgroundTasks().isEmpty());
        // Checked only after background tasks have finished, so a late snackbar would not be
        // missed.
        assertEquals(null, result.findViewById(android.support.design.R.id.snackbar_text));
    }
}
