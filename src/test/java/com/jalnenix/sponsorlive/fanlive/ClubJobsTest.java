/*
 * Walks the club screens from home's club button. The route goes through the leagues by country, a
 * league's standings, matchday results and top scorers, a team's calendar, squad and transfers,
 * and a player's sheet. openLigue1AsGuest is the common route into the first league. Each later
 * screen is picked up with next after a click, and fragments inside pagers are found by type, so
 * list returns null until its fragment is found. Row text is the visible texts of a row joined
 * with newlines, so the expected strings list a row's cells in screen order.
 */
package com.jalnenix.sponsorlive.fanlive;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jalnenix.sponsorlive.fanlive.view.activity.ClubsLeagueActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.ClubsListActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.ClubsTeamActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.MainActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.PlayerActivity_;
import com.jalnenix.sponsorlive.fanlive.view.fragment.CalendarFragment;
import com.jalnenix.sponsorlive.fanlive.view.fragment.ClassementFragment;
import com.jalnenix.sponsorlive.fanlive.view.fragment.EffectifFragment;
import com.jalnenix.sponsorlive.fanlive.view.fragment.MatchFragment;
import com.jalnenix.sponsorlive.fanlive.view.fragment.ScorerFragment;
import com.jalnenix.sponsorlive.fanlive.view.fragment.TransferFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Leagues, a league's tables, my club, a team's pages and a player, from home. */
@RunWith(RobolectricTestRunner.class)
public class ClubJobsTest extends AppTestCase {

    @Test
    public void guestBrowsesLeaguesByCountryAndALeaguesTables() {
        ClubsLeagueActivity_ league = openLigue1AsGuest();
        assertEquals("Ligue 1", text(league, R.id.league_name));

        // Standings worked out from the played days: Paris SG 6 pts, Marseille 3, Lille 1, Lyon 1.
        RecyclerView table = shown(league, ClassementFragment.class).getView().findViewById(R.id.list);
        waitFor(() -> rowCount(table) == 4);
        // The numbers agree with each other: goals 4 − 1 = 3 and 2 wins × 3 = 6 points. For
        // Marseille, 4 − 2 = 2 and one win gives 3.
        assertEquals("1\nParis SG\n2\n2\n0\n0\n4\n1\n3\n6\n", visibleText(row(table, 0)));
        assertEquals("2\nMarseille\n2\n1\n0\n1\n4\n2\n2\n3\n", visibleText(row(table, 1)));

        // Results: the last validated day (Journée 2) opens.
        View results = shown(league, MatchFragment.class).getView();
        RecyclerView matches = results.findViewById(R.id.list);
        waitFor(() -> rowCount(matches) == 2);
        TabLayout days = results.findViewById(R.id.tabs);
        // The selected tab reads "j2" although there are three days. The opening tab is the last
        // validated day, not the last day.
        assertEquals("j2", days.getTabAt(days.getSelectedTabPosition()).getText().toString());
        assertTrue(visibleText(row(matches, 0)).contains("Journée 2\nMarseille\n3\n-\n0\nLyon\n"));
        // One tab per day; the last one shows that day's matches.
        assertEquals(3, days.getTabCount());
        // Selecting the last tab loads that day's matches into the same list, so the check waits
        // for the first row to change.
        days.getTabAt(days.getTabCount() - 1).select();
        waitFor(() -> visibleText(row(matches, 0)).contains("Journée 3\nParis SG\n"));

        // Top scorers.
        RecyclerView scorers = shown(league, ScorerFragment.class).getView().findViewById(R.id.list);
        waitFor(() -> rowCount(scorers) == 3);
        assertEquals("1\nMoreau Lucas\nParis SG\n3 buts\n", visibleText(row(scorers, 0)));
    }

    @Test
    public void teamPagesSwitchingTeamAndAPlayerFromTheStandings() {
        ClubsLeagueActivity_ league = openLigue1AsGuest();
        RecyclerView table = shown(league, ClassementFragment.class).getView().findViewById(R.id.list);
        waitFor(() -> rowCount(table) == 4);
        // Row 1 of the standings is Marseille, the second team.
        row(table, 1).performClick();
        ClubsTeamActivity_ team = next(league, ClubsTeamActivity_.class);

        // Marseille: header, calendar, squad, no transfers.
        waitFor(() -> rowCount(list(team, EffectifFragment.class, R.id.list)) == 1);
        assertEquals("Marseille", text(team, R.id.name));
        assertEquals("France", text(team, R.id.country));
        RecyclerView calendar = list(team, CalendarFragment.class, R.id.list);
        // Three calendar rows, one match per day.
        assertEquals(3, rowCount(calendar));
        assertTrue(visibleText(row(calendar, 0)).contains("Journée 1\nParis SG\n2\n-\n1\nMarseille\n"));
        assertEquals(0, rowCount(list(team, TransferFragment.class, R.id.list_in)));

        // Switching to Paris SG in the league's logo strip loads its transfers.
        TabLayout strip = team.findViewById(R.id.tabs_team);
        // One tab per team of the league, four in all. Tab 0 is Paris SG, as the next checks show.
        assertEquals(4, strip.getTabCount());
        strip.getTabAt(0).select();
        waitFor(() -> rowCount(list(team, TransferFragment.class, R.id.list_in)) == 1);
        assertEquals("Paris SG", text(team, R.id.name));
        assertTrue(visibleText(row(list(team, TransferFragment.class, R.id.list_in), 0)).contains("Mathis Roux\n(Lille)"));
        assertEquals(1, rowCount(list(team, TransferFragment.class, R.id.list_out)));

        // A player from the squad, with his statistics.
        RecyclerView squad = list(team, EffectifFragment.class, R.id.list);
        // Paris SG's squad has two rows, where Marseille's had one, so this wait also shows that
        // the squad list was reloaded.
        waitFor(() -> rowCount(squad) == 2);
        row(squad, 0).performClick();
        PlayerActivity_ player = next(team, PlayerActivity_.class);
        String sheet = visibleText(player.getWindow().getDecorView());
        // The sheet itself is the failure message, so a failed check prints what was shown.
        assertTrue(sheet, sheet.contains("Moreau Lucas\nPrénom\nLucas\nNom\nMoreau\nPays\nFrance\nPoste\nAttaquant\nNuméro\n9\n"));
        RecyclerView stats = player.findViewById(R.id.list);
        assertEquals(1, rowCount(stats));
        assertTrue(visibleText(row(stats, 0)).contains("Ligue 1"));
    }

    @Test
    public void fanWithAFavouriteTeamOpensHisClub() throws Exception {
        newFan(); // signs up with Paris SG
        MainActivity_ home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        home.findViewById(R.id.club).performClick();
        ClubsTeamActivity_ team = next(home, ClubsTeamActivity_.class);
        waitFor(() -> rowCount(list(team, EffectifFragment.class, R.id.list)) == 2);
        assertEquals("Paris SG", text(team, R.id.name));
        TabLayout strip = team.findViewById(R.id.tabs_team);
        // The fan's own club opens with its tab, position 0, selected in the strip.
        assertEquals(0, strip.getSelectedTabPosition());

        // Its league row leads to the leagues by country.
        team.findViewById(R.id.leagues).performClick();
        next(team, ClubsListActivity_.class);
    }

    private static ClubsLeagueActivity_ openLigue1AsGuest() {
        MainActivity_ home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        home.findViewById(R.id.club).performClick();
        ClubsListActivity_ clubs = next(home, ClubsListActivity_.class);
        ViewGroup content = clubs.findViewById(R.id.content);
        // The content holds one child per country, and there are two.
        waitFor(() -> content.getChildCount() == 2);
        assertEquals("France\nAngleterre\n", visibleText(content));
        RecyclerView leagues = content.getChildAt(0).findViewById(R.id.list);
        // Tapping the logo of the first league row of the first country opens that league.
        row(leagues, 0).findViewById(R.id.logo).performClick();
        return next(clubs, ClubsLeagueActivity_.class);
    }

    /**
     * Gives null while the fragment is not yet found, so it can be used inside waitFor conditions;
     * once found, the fragment's view is expected.
     */
    private static RecyclerView list(AppCompatActivity screen, Class<? extends Fragment> type, int id) {
        Fragment f = fragment(screen, type);
        return f == null ? null : (RecyclerView) f.getView().findViewById(id);
    }
}
