/*
 * Robolectric end-to-end tests of the ranking screen, opened from the home screen's rank layout.
 * The fans' ranking fragment has three tournament tabs. From it the tests open a row's prize
 * dialog and a fan's profile from a row's picture. The clubs' ranking fragment sits in the same
 * activity. Rows are compared as the visible texts of a row, each followed by a newline, through
 * helpers inherited from AppTestCase. The local helpers below search those texts and read a club
 * row's points.
 */
package com.jalnenix.sponsorlive.fanlive;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.view.activity.MainActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.ProfileActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.RankActivity_;
import com.jalnenix.sponsorlive.fanlive.view.dialog.GiftDialog;
import com.jalnenix.sponsorlive.fanlive.view.fragment.RankClubFragment;
import com.jalnenix.sponsorlive.fanlive.view.fragment.RankUserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The fan and club rankings, a fan's prize and a fan's profile, from home. */
@RunWith(RobolectricTestRunner.class)
public class RankJobsTest extends AppTestCase {

    /**
     * Walks the whole ranking screen as a signed-in fan. The checks run in order on one activity,
     * so each step starts from the state the previous one left behind.
     */
    @Test
    public void fanSeesRankingsPrizesAndProfilesFromHome() throws Exception {
        // The fan's pseudo must appear in the own-rank line below the list. Without a fan, as in
        // the guest test, that line is gone.
        User fan = newFan();
        MainActivity_ home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        home.findViewById(R.id.rank_layout).performClick();
        RankActivity_ rank = next(home, RankActivity_.class);

        // Fans: the last tournament's tab opens first (past tournament: karim75 first, 60 points).
        View users = shown(rank, RankUserFragment.class).getView();
        TabLayout tabs = users.findViewById(R.id.tabs);
        RecyclerView list = users.findViewById(R.id.list);
        // The ranking loads after the activity is shown, so the row count is awaited before any
        // row is read.
        waitFor(() -> rowCount(list) >= 4);
        // The tab selected on opening, not tab 0, is the past tournament. Tab 0 is selected later
        // for the current tournament and tab 2 for the general ranking.
        assertEquals("Tournoi de la rentrée", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        // A fan row reads rank, pseudo and points, each ending in a newline.
        assertEquals("1\nkarim75\n60\n", visibleText(row(list, 0)));
        // My own line under the list.
        View mine = users.findViewById(R.id.user_rank);
        assertEquals(View.VISIBLE, mine.getVisibility());
        assertTrue(visibleText(mine).contains(fan.getPseudo()));

        // The winner's prize.
        row(list, 0).findViewById(R.id.gift).performClick();
        GiftDialog gift = shown(rank, GiftDialog.class);
        // The dialog text reads place, prize title, prize text and the close button's label, in
        // that order.
        assertEquals("1er\nPlaces VIP\nPour le premier du classement\nFermer\n", visibleText(gift.getView()));
        gift.getView().findViewById(R.id.cancel).performClick();
        // The tabs are touched only once the dialog fragment is no longer found in the activity.
        waitFor(() -> fragment(rank, GiftDialog.class) == null);

        // The current tournament and the general ranking.
        tabs.getTabAt(0).select();
        // Selecting a tab reloads the list later, so each tab's expected row is awaited rather
        // than asserted at once.
        waitFor(() -> hasRow(list, "karim75\n120\n"));
        assertTrue(hasRow(list, "julie13\n90\n"));
        tabs.getTabAt(2).select();
        waitFor(() -> hasRow(list, "karim75\n180\n"));

        // A fan's profile from their picture.
        row(list, rowIndex(list, "julie13\n")).findViewById(R.id.picture).performClick();
        ProfileActivity_ profile = next(rank, ProfileActivity_.class);
        // The profile fills in after the activity starts, so the pseudo is awaited in the whole
        // window's text.
        waitFor(() -> visibleText(profile.getWindow().getDecorView()).contains("julie13"));

        // Clubs by their fans' points: past tournament (Paris SG 60 first), current, general.
        View clubs = shown(rank, RankClubFragment.class).getView();
        TabLayout clubTabs = clubs.findViewById(R.id.tabs);
        RecyclerView clubList = clubs.findViewById(R.id.list);
        waitFor(() -> rowCount(clubList) >= 3);
        // A club row starts with rank, then points, which is why points reads the second line.
        assertTrue(visibleText(row(clubList, 0)).startsWith("1\n60\n"));
        clubTabs.getTabAt(0).select();
        // Club points are checked only as lower bounds. The current tournament's leader has at
        // least 120, the list is in descending order, and the second club has 90 or more.
        waitFor(() -> rowCount(clubList) >= 3 && points(clubList, 0) >= 120);
        assertTrue(points(clubList, 0) >= points(clubList, 1) && points(clubList, 1) >= 90);
        clubTabs.getTabAt(2).select();
        waitFor(() -> rowCount(clubList) >= 3 && points(clubList, 0) >= 180);
    }

    /** A guest opens the rankings from home and sees the fans' ranking with no own row. */
    @Test
    public void guestSeesFansRankingWithoutOwnRow() {
        MainActivity_ home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        home.findViewById(R.id.rank_layout).performClick();
        View users = shown(next(home, RankActivity_.class), RankUserFragment.class).getView();
        RecyclerView list = users.findViewById(R.id.list);
        waitFor(() -> rowCount(list) >= 4);
        assertEquals("1\nkarim75\n60\n", visibleText(row(list, 0)));
        // With nobody signed in, the own-rank line is hidden with GONE rather than shown empty.
        assertEquals(View.GONE, users.findViewById(R.id.user_rank).getVisibility());
    }

    private static boolean hasRow(RecyclerView list, String text) {
        return rowIndex(list, text) >= 0;
    }

    /**
     * Scans rows from the top and returns the first whose visible text contains the fragment, or
     * -1 when none does. Matching is by substring, so callers join pseudo and points with newlines
     * to tie a pseudo to its points.
     */
    private static int rowIndex(RecyclerView list, String text) {
        for (int i = 0; i < rowCount(list); i++)
            if (visibleText(row(list, i)).contains(text)) return i;
        return -1;
    }

    private static int points(RecyclerView list, int position) {
        // Splits on newlines and parses the second piece, so "1\n60\n..." gives 60. A non-numeric
        // piece throws NumberFormatException.
        return Integer.parseInt(visibleText(row(list, position)).split("\n")[1]);
    }

}
