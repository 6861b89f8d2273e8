package com.jalnenix.sponsorlive.fanlive;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.view.activity.GamingActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.MainActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.SignInActivity_;
import com.jalnenix.sponsorlive.fanlive.view.dialog.GiftDialog_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameJobsTest extends AppTestCase {

    /** J28: home's game button opens the hub with the tournament, my score and tokens, the prizes and my badges. */
    @Test
    public void gameHubShowsTournamentScorePrizesAndBadges() {
        signIn("karim@example.com", "secret1");
        GamingActivity_ hub = openHub();
        RecyclerView prizes = hub.findViewById(R.id.list);
        RecyclerView badges = hub.findViewById(R.id.badges);
        TextView score = hub.findViewById(R.id.score);
        waitFor(() -> prizes.getAdapter().getItemCount() == 3 && badges.getAdapter().getItemCount() == 2
                && score.getText().toString().endsWith("pts"));
        String shown = visibleText(hub.getWindow().getDecorView());
        System.out.println(shown);
        assertTrue(shown, shown.contains("Tournoi : Tournoi du mois"));
        assertTrue(shown, shown.contains("karim75"));
        assertEquals("120 pts", score.getText().toString());
        assertEquals("12", ((TextView) hub.findViewById(R.id.tokens)).getText().toString());

        prizes.measure(0, 0);
        prizes.layout(0, 0, 1000, 400);
        prizes.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> dialog(hub) != null);
        String gift = visibleText(dialog(hub).getDialog().getWindow().getDecorView());
        assertTrue(gift, gift.contains("Console de jeux") && gift.contains("1er"));
    }

    /** J28: a guest sees the sign-in invitation and is sent to sign in. */
    @Test
    public void gameHubSendsGuestToSignIn() {
        GamingActivity_ hub = openHub();
        View guest = hub.findViewById(R.id.guest);
        assertEquals(View.VISIBLE, guest.getVisibility());
        hub.findViewById(R.id.quiz).performClick();
        next(hub, SignInActivity_.class);
    }

    private static GamingActivity_ openHub() {
        MainActivity_ home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        home.findViewById(R.id.game).performClick();
        return next(home, GamingActivity_.class);
    }

    private static DialogFragment dialog(AppCompatActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof DialogFragment) return (DialogFragment) f;
        return null;
    }
}
