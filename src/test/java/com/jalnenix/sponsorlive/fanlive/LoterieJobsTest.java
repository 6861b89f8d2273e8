/*
 * Exercises the lottery screens: buying a ticket with tokens, refusal when tokens fall short, the
 * free ticket earned by watching and sharing, and paging through owned tickets. Fans and token
 * balances are set up through the controllers before the screens open. Each check waits on the
 * main looper, because lists, dialogs and balances change only after loading finishes. Rows come
 * from the RecyclerView once laid out, and shownRow reaches rows that must first be scrolled into
 * view.
 */
package com.jalnenix.sponsorlive.fanlive;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.jalnenix.sponsorlive.fanlive.controller.AccountController_;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController_;
import com.jalnenix.sponsorlive.fanlive.controller.request.SaveLoterieRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.SavePaidTokenRequest;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.view.activity.LoterieActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.LoterieTicketsActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.MainActivity_;
import com.jalnenix.sponsorlive.fanlive.view.dialog.LoterieDialog_;
import com.jalnenix.sponsorlive.fanlive.view.dialog.LoterieFreeDialog_;
import com.rd.PageIndicatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoterieJobsTest extends AppTestCase {

    @Test
    public void buyTicketWithTokensFromHomeAndSeeItListed() throws Exception {
        // Only an email comes back here; tokens are added and the fan signs in with it afterwards.
        String email = newFanOnServer();
        AccountController_.getInstance_(RuntimeEnvironment.getApplication()).savePaidTokens(new SavePaidTokenRequest(
                "k3", RuntimeEnvironment.getApplication().getPackageName(), "diams_5", "order-" + System.nanoTime()));
        signIn(email, "secret9");
        MainActivity_ home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        home.findViewById(R.id.lotery).performClick();
        LoterieActivity_ lotteries = next(home, LoterieActivity_.class);
        RecyclerView list = lotteries.findViewById(R.id.list);
        // Both lotteries must be loaded and a row laid out before getChildAt(0) returns one.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertEquals("Prix : 2 jetons", text(row, R.id.title));

        row.performClick();
        LoterieDialog_ details = shown(lotteries, LoterieDialog_.class);
        Button play = details.getView().findViewById(R.id.play);
        play.performClick();
        // After buying, the button comes back visible but disabled, reading "En attente".
        waitFor(() -> play.getVisibility() == View.VISIBLE && !play.isEnabled());
        assertEquals("En attente", play.getText().toString());
        // Paying the 2-token price left 3, so the paid tokens brought the balance to 5.
        assertEquals(3, AccountController_.getInstance_(lotteries).getUserDetails().getUser().getLottery_token());

        row.findViewById(R.id.tickets).performClick();
        LoterieTicketsActivity_ tickets = next(lotteries, LoterieTicketsActivity_.class);
        ViewPager pager = tickets.findViewById(R.id.viewpager);
        // The pager gets its adapter once tickets load, and the one bought ticket gives one
        // indicator dot.
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        assertEquals(1, ((PageIndicatorView) tickets.findViewById(R.id.indicator)).getCount());
        String page = visibleText(pager.getChildAt(0));
        assertTrue(page, page.startsWith("En attente du tirage\n"));
    }

    @Test
    public void tooFewTokensIsRefusedWithItsMessage() throws Exception {
        // A new fan has no tokens, as the balance of 0 asserted below confirms, so the 2-token
        // price cannot be paid.
        newFan();
        LoterieActivity_ lotteries = Robolectric.buildActivity(LoterieActivity_.class).setup().get();
        RecyclerView list = lotteries.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        View row = list.getChildAt(0);
        row.findViewById(R.id.play).performClick();
        waitFor(() -> visibleText(lotteries.getWindow().getDecorView()).contains("Vous n'avez pas assez de jetons."));
        // The row's play button returns with its "Jouer" label, so no ticket was bought.
        waitFor(() -> list.getChildAt(0).findViewById(R.id.play).getVisibility() == View.VISIBLE);
        assertEquals("Jouer", text(list.getChildAt(0), R.id.play_text));

        list.getChildAt(0).performClick();
        LoterieDialog_ details = shown(lotteries, LoterieDialog_.class);
        Button play = details.getView().findViewById(R.id.play);
        // A second try from the details dialog fails as well: the button stays enabled and the
        // balance stays 0.
        play.performClick();
        waitFor(() -> play.getVisibility() == View.VISIBLE);
        assertTrue(play.isEnabled());
        assertEquals(0, AccountController_.getInstance_(lotteries).getUserDetails().getUser().getLottery_token());
    }

    @Test
    public void freeTicketByWatchingAndSharingStartsFacebook() throws Exception {
        newFan();
        LoterieActivity_ lotteries = Robolectric.buildActivity(LoterieActivity_.class).setup().get();
        RecyclerView list = lotteries.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        // The second row may be off screen, so it is scrolled to and awaited before use.
        list.scrollToPosition(1);
        waitFor(() -> shownRow(list, 1) != null);
        assertEquals("Gratuit", text(shownRow(list, 1), R.id.title));
        shownRow(list, 1).findViewById(R.id.play).performClick();
        LoterieFreeDialog_ free = shown(lotteries, LoterieFreeDialog_.class);
        View content = free.getView();
        // The second ticket slot starts dimmed at alpha 0.3.
        assertEquals(0.3f, content.findViewById(R.id.ticket2).getAlpha(), 0f);

        content.findViewById(R.id.share).performClick();
        // The share click starts an activity that is checked by class name without being run.
        Intent share = shadowOf(lotteries).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", share.getComponent().getClassName());

        content.findViewById(R.id.watch).performClick();
        // Watching raises the second ticket slot to full alpha.
        waitFor(() -> content.findViewById(R.id.ticket2).getAlpha() == 1f);
        content.findViewById(R.id.confirm).performClick();
        // Confirming turns the free lottery's row to "En attente", and the controller then lists
        // one ticket.
        waitFor(() -> shownRow(list, 1) != null && text(shownRow(list, 1), R.id.play_text).equals("En attente"));
        assertEquals(1, GamingController_.getInstance_(lotteries).getLoterieTicket().getLotteries().size());
    }

    @Test
    public void myTicketsArePagedWithTheIndicator() throws Exception {
        String email = newFanOnServer();
        AccountController_.getInstance_(RuntimeEnvironment.getApplication()).savePaidTokens(new SavePaidTokenRequest(
                "k3", RuntimeEnvironment.getApplication().getPackageName(), "diams_5", "order-" + System.nanoTime()));
        GamingController gaming = GamingController_.getInstance_(RuntimeEnvironment.getApplication());
        // Two tickets are bought before sign-in, l2 first and then l1, so the ticket screen has
        // two pages.
        gaming.saveLoterie(new SaveLoterieRequest("l2"));
        gaming.saveLoterie(new SaveLoterieRequest("l1"));
        User fan = signIn(email, "secret9");

        MainActivity_ home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        ListView menu = home.findViewById(R.id.menu);
        // The menu item at position 2 opens the ticket screen.
        menu.performItemClick(null, 2, 2);
        LoterieTicketsActivity_ tickets = next(home, LoterieTicketsActivity_.class);
        ViewPager pager = tickets.findViewById(R.id.viewpager);
        PageIndicatorView indicator = tickets.findViewById(R.id.indicator);
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        assertEquals(2, indicator.getCount());
        assertEquals(0, pager.getCurrentItem());
        // Switching pages and idling the looper moves the indicator's selection along with the
        // pager.
        pager.setCurrentItem(1);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, indicator.getSelection());
        String page = visibleText(pager.getChildAt(1));
        assertTrue(page, page.startsWith("En attente du tirage\n") && page.contains("\n" + fan.getPseudo() + "\n"));

        LoterieActivity_ lotteries = Robolectric.buildActivity(LoterieActivity_.class).setup().get();
        RecyclerView list = lotteries.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        // Opening tickets from the first lottery row starts on page 1, with the indicator selected
        // there as well, not on page 0.
        list.getChildAt(0).findViewById(R.id.tickets).performClick();
        LoterieTicketsActivity_ ofFirst = next(lotteries, LoterieTicketsActivity_.class);
        PageIndicatorView dots = ofFirst.findViewById(R.id.indicator);
        waitFor(() -> dots.getCount() == 2);
        assertEquals(1, ((ViewPager) ofFirst.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(1, dots.getSelection());
    }

    /** The row at the position if the list shows it, or null. */
    private static View shownRow(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, such
        // as a row scrolled off screen.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

}
