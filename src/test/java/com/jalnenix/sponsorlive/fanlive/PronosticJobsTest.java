/*
 * Robolectric tests of the prediction screens reached from the game hub. One test makes a winner
 * prediction, checks that it costs one token, and checks that the answer is still shown after
 * reopening. Another checks that replies arriving after a tab switch do not change the selected
 * fixture's rows. A third checks the league list, a league's tabs and the results summary. started
 * drains the hub's started intents until it finds the wanted screen. shownIds reads a list's item
 * ids in order, and answerShown detects the fan's answer by the button's background colour.
 */
package com.jalnenix.sponsorlive.fanlive;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;

import com.jalnenix.sponsorlive.fanlive.persistence.model.League;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Pronostic;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.view.activity.GamingActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.PronosticActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.PronosticLeaguesActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.PronosticResultActivity_;
import com.jalnenix.sponsorlive.fanlive.view.dialog.PlayDialog_;
import com.jalnenix.sponsorlive.fanlive.view.adapter.PronosticAdapter;
import com.jalnenix.sponsorlive.fanlive.view.dialog.PronosticDialog_;

import org.androidannotations.api.BackgroundExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PronosticJobsTest extends AppTestCase {

    @Test
    public void predictWinnerFromGameHubIsSavedAndShownAgain() throws Exception {
        User fan = newFan();
        // The starting token count, so the test can expect exactly one token spent by the
        // prediction.
        int tokens = fan.getTotal_token();
        GamingActivity_ hub = playPronostics();
        // The hub may have started other screens before this one, so started skips intents until
        // it finds the prediction screen.
        PronosticActivity_ screen = started(hub, PronosticActivity_.class);

        RecyclerView list = screen.findViewById(R.id.list);
        // Both a loaded adapter and laid-out children are needed, because the first row's buttons
        // are clicked next.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        assertTrue(visibleText(screen.findViewById(android.R.id.content)).contains("Paris SG\n"));
        // Tapping a winner button on the row opens the prediction dialog. The choice made there
        // (winner2) is what gets saved, not the button tapped on the row.
        list.getChildAt(0).findViewById(R.id.winner1).performClick();
        View pick = shown(screen, PronosticDialog_.class).getView();
        pick.findViewById(R.id.winner2).performClick();
        pick.findViewById(R.id.play).performClick();
        // The prediction is confirmed as saved once the stored user has one token less.
        waitFor(() -> storedUser().getTotal_token() == tokens - 1);
        // answerShown returns true only when the first row's winner2 has the fan's answer colour.
        waitFor(() -> answerShown(list, R.id.winner2));

        // A fresh screen built from the same intent shows whether the saved prediction comes back
        // from loading, not just from the old screen's state.
        PronosticActivity_ again = Robolectric.buildActivity(PronosticActivity_.class, screen.getIntent()).setup().get();
        RecyclerView list2 = again.findViewById(R.id.list);
        waitFor(() -> list2.getChildCount() > 0 && answerShown(list2, R.id.winner2));
        // The tokens come with the tournament info, which loads beside the list.
        waitFor(() -> String.valueOf(tokens - 1).equals(text(again, R.id.tokens)));
    }

    /** Replies that come back after a tab switch leave the selected fixture's rows as they are. */
    @Test
    public void lateRepliesAfterATabSwitchLeaveTheSelectedFixture() throws Exception {
        int tokens = newFan().getTotal_token();
        League league = new League();
        league.setName("Ligue 1");
        league.setLeague_id("11");
        // The screen is opened straight on a league whose id is "11", so the fixtures and tabs
        // come from that league.
        PronosticActivity_ screen = Robolectric.buildActivity(PronosticActivity_.class,
                PronosticActivity_.intent(RuntimeEnvironment.getApplication()).league(league).get()).setup().get();
        RecyclerView list = screen.findViewById(R.id.list);
        TabLayout tabs = screen.findViewById(R.id.tabs);
        waitFor(() -> list.getChildCount() > 0);
        // The first tab's fixture lists predictions p3 and p4 in this order.
        assertEquals("[p3, p4]", shownIds(list));

        // A prediction is saved, and the other fixture's tab is chosen before the save answers.
        list.getChildAt(0).findViewById(R.id.winner1).performClick();
        View pick = shown(screen, PronosticDialog_.class).getView();
        pick.findViewById(R.id.winner2).performClick();
        pick.findViewById(R.id.play).performClick();
        // The second tab is selected right after play, so the save's reply comes back while
        // another fixture is shown.
        tabs.getTabAt(1).select();
        waitFor(() -> storedUser().getTotal_token() == tokens - 1 && backgroundTasks().isEmpty()
                && list.getAdapter().getItemCount() > 0);
        // The second tab's rows, p1 and p2, are shown, and their first item is not marked played
        // by the reply meant for the other fixture.
        assertEquals("[p1, p2]", shownIds(list));
        assertFalse(((PronosticAdapter) list.getAdapter()).getItems().get(0).getUser_played());

        // Two quick switches, and the first fixture's list answers last.
        List<Runnable> loads = new ArrayList<>();
        // While the executor collects tasks into loads instead of running them, the two tab
        // selections queue their list loads. The finally block restores the default executor so
        // later work runs normally.
        BackgroundExecutor.setExecutor(loads::add);
        try {
            tabs.getTabAt(0).select();
            tabs.getTabAt(1).select();
        } finally {
            BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
        }
        // The loads run newest first, each to its end before the next, so the first tab's list
        // answers after the second tab's.
        for (int i = loads.size() - 1; i >= 0; i--) {
            Thread load = new Thread(loads.get(i));
            load.start();
            load.join();
        }
        // Delivers the replies posted to the main thread. The list must still show the selected
        // second tab's rows.
        shadowOf(getMainLooper()).idle();
        assertEquals("[p1, p2]", shownIds(list));
    }

    @Test
    public void chooseLeagueAndSeeSummaryFromGameHub() throws Exception {
        newFan();
        GamingActivity_ hub = playPronostics();
        PronosticLeaguesActivity_ leagues = started(hub, PronosticLeaguesActivity_.class);

        ViewGroup content = leagues.findViewById(R.id.content);
        // The content holds three groups. The first two lists have one league row each once
        // loading ends.
        waitFor(() -> content.getChildCount() == 3 && rows(content, 0).getChildCount() == 1
                && rows(content, 1).getChildCount() == 1);
        String text = visibleText(content);
        // The text is given as the failure message, so a mismatch shows the whole summary.
        assertTrue(text, text.startsWith("Autres championnats\n0 / 0 gagnés\n"));
        // The France group's counts read zero played out of four, with matching percentages, for a
        // fan who has not predicted yet.
        assertTrue(text, text.contains("France\n0 / 0 gagnés\n0%\n0 / 0 perdus\n0%\n0 / 4 joués\n0%\n"));

        // The first row of the first group opens that league's prediction screen.
        rows(content, 0).getChildAt(0).performClick();
        PronosticActivity_ fixtures = next(leagues, PronosticActivity_.class);
        TabLayout tabs = fixtures.findViewById(R.id.tabs);
        // That league has a single tab, and its title is checked below.
        waitFor(() -> tabs.getTabCount() == 1);
        assertEquals("Phase de groupes", tabs.getTabAt(0).getText().toString());

        leagues.findViewById(R.id.results).performClick();
        PronosticResultActivity_ summary = next(leagues, PronosticResultActivity_.class);
        // The summary shows its result view only when loading ends.
        waitFor(() -> summary.findViewById(R.id.result).getVisibility() == View.VISIBLE);
        assertEquals("Encore 100 points pour le prochain badge",
                ((TextView) summary.findViewById(R.id.rest)).getText().toString());
        // The pie has two slices, and the first holds the whole 100.
        PieDataSet slices = ((PieChart) summary.findViewById(R.id.chart)).getData().getDataSet();
        assertEquals(2, slices.getEntryCount());
        assertEquals(100f, slices.getEntryForIndex(0).getValue(), 0f);
        assertEquals(0f, slices.getEntryForIndex(1).getValue(), 0f);
    }

    /** Opens the game hub and plays its predictions from the play dialog; returns the hub. */
    private static GamingActivity_ playPronostics() {
        GamingActivity_ hub = Robolectric.buildActivity(GamingActivity_.class).setup().get();
        hub.findViewById(R.id.pronos).performClick();
        // The hub's play dialog must be shown after the click, and its play button starts the
        // prediction screen.
        shown(hub, PlayDialog_.class).getView().findViewById(R.id.play).performClick();
        return hub;
    }

    private static RecyclerView rows(ViewGroup content, int group) {
        // Each group child holds its own list, found by id within that group only.
        return content.getChildAt(group).findViewById(R.id.list);
    }

    /** The activity of that class among all those the app started from this one, created and shown. */
    private static <T extends android.app.Activity> T started(android.app.Activity from, Class<T> type) {
        Intent intent;
        // Each intent read here is removed from the queue, so those of other classes before the
        // match are dropped.
        while ((intent = shadowOf(from).getNextStartedActivity()) != null)
            if (type.getName().equals(intent.getComponent().getClassName()))
                return Robolectric.buildActivity(type, intent).setup().get();
        // An AssertionError names the missing class when the queue empties without a match.
        throw new AssertionError("not started: " + type.getName());
    }

    private static String shownIds(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (Pronostic pronostic : ((PronosticAdapter) list.getAdapter()).getItems())
            ids.add(pronostic.getPronostic_id());
        // The ids in adapter order, in List.toString form, for example "[p3, p4]".
        return ids.toString();
    }

    private static boolean answerShown(RecyclerView list, int button) {
        // Row 0 is null when nothing is laid out, which gives false rather than an exception.
        View row = list.getChildAt(0);
        // getColor(int) on a Context resolves the app's answer colour. Only a ColorDrawable
        // background of exactly that colour counts.
        return row != null && row.findViewById(button).getBackground() instanceof ColorDrawable
                && ((ColorDrawable) row.findViewById(button).getBackground()).getColor()
                == RuntimeEnvironment.getApplication().getColor(R.color.answer_user);
    }

}
