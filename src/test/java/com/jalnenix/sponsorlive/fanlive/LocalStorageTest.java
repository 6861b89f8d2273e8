/*
 * Checks local storage through the DAO: entities saved with their own save() calls are read back
 * with their links, updated in place, searched by name and cleared. The first test builds a user
 * whose team, tournament and badge each point back to it. The second links countries, leagues and
 * teams through fields, then checks list order, name search and clearing a whole chain.
 */
package com.jalnenix.sponsorlive.fanlive;

import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO_;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Country;
import com.jalnenix.sponsorlive.fanlive.persistence.model.League;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Team;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.persistence.model.UserBadge;
import com.jalnenix.sponsorlive.fanlive.persistence.model.UserTeam;
import com.jalnenix.sponsorlive.fanlive.persistence.model.UserTournament;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LocalStorageTest extends AppTestCase {

    private final LibraryDAO dao = LibraryDAO_.getInstance_(RuntimeEnvironment.getApplication());

    @Test
    public void userWithTeamTournamentAndBadgesIsReadBackThenCleared() {
        User user = new User();
        user.setEmail("ana@example.com");
        user.setPoints(42);
        user.save();
        UserTeam team = new UserTeam();
        team.setName("Lyon");
        // Each child is linked with setUser before saving, and that link is how the loaded user
        // reaches its team, tournament and badges.
        team.setUser(user);
        team.save();
        UserTournament tournament = new UserTournament();
        tournament.setPoints(7);
        tournament.setUser(user);
        tournament.save();
        UserBadge badge = new UserBadge();
        badge.setTitle("Fidèle");
        badge.setUser(user);
        badge.save();

        User stored = dao.getUser();
        assertEquals("ana@example.com", stored.getEmail());
        assertEquals(42, stored.getPoints());
        assertEquals("Lyon", stored.getTeam().getName());
        assertEquals(7, stored.getTournament().getPoints());
        assertEquals("Fidèle", stored.getBadgeList().get(0).getTitle());

        // Saving the loaded user again updates its row: the points become 50 and the count stays
        // 1.
        stored.setPoints(50);
        stored.save();
        assertEquals(50, dao.getUser().getPoints());
        assertEquals(1, dao.getCount(User.class));

        // clearUserData removes the user and its badges alike.
        dao.clearUserData();
        assertNull(dao.getUser());
        assertTrue(dao.getUserBadgeList().isEmpty());
    }

    @Test
    public void countriesLeaguesAndTeamsAreLinkedAndSearchedByName() {
        Country france = new Country();
        france.setName("France");
        france.save();
        // Ligue 2 is saved before Ligue 1 so the two orders checked below can be told apart.
        for (String name : new String[]{"Ligue 2", "Ligue 1"}) {
            League league = new League();
            league.setName(name);
            league.country = france;
            league.save();
            Team team = new Team();
            team.setName("Club de " + name);
            team.league = league;
            team.save();
        }

        // The country's league list keeps save order, so Ligue 2 and its club come first.
        List<League> leagues = dao.getCountryList().get(0).getLeagueList();
        assertEquals(2, leagues.size());
        assertEquals("Club de Ligue 2", leagues.get(0).getTeamList().get(0).getName());

        // Lowercase "ligue" matches both names, yet one result comes back, so the last two
        // arguments cap the count; that result is Ligue 1, saved second, so search results do not
        // follow save order.
        List<?> found = dao.get(League.class, "ligue", 0, 1);
        assertEquals(1, found.size());
        assertEquals("Ligue 1", ((League) found.get(0)).getName());

        // Clearing countries also removes teams, which reach a country only through their league.
        dao.clear(Country.class);
        assertEquals(0, dao.getCount(Team.class));
    }
}
