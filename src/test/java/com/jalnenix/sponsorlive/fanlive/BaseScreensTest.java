/*
 * Checks that a request refused by the server shows up as a snackbar with the response text, in
 * three places: on an activity, on a dialog fragment, and on the standings fragment inside a
 * league's pager. The fan is signed out on the server while the device keeps its old token, so
 * every request is refused with INVALID_TOKEN. The snackbar helper reads the text of whichever
 * snackbar is in a view hierarchy.
 */
package com.jalnenix.sponsorlive.fanlive;

import android.view.View;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.controller.AccountController_;
import com.jalnenix.sponsorlive.fanlive.persistence.model.League;
import com.jalnenix.sponsorlive.fanlive.view.activity.ClubsLeagueActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.SponsorshipActivity_;
import com.jalnenix.sponsorlive.fanlive.view.dialog.FreeTokenDialog_;
import com.jalnenix.sponsorlive.fanlive.view.fragment.ClassementFragment_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The base screens' response check: a refused request is shown as its message. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest extends AppTestCase {

    @Test
    public void aRefusedRequestIsShownOnAnActivityAFragmentInItsPagerAndADialog() throws Exception {
        newFan();
        // The session ends on the server; the device still sends its old token.
        AccountController_.getInstance_(RuntimeEnvironment.getApplication()).signOut();

        // setup takes the activity through create, start and resume. The request it makes there is
        // refused, and the test waits until the snackbar appears.
        SponsorshipActivity_ sponsorship = Robolectric.buildActivity(SponsorshipActivity_.class).setup().get();
        waitFor(() -> snackbar(sponsorship.getWindow().getDecorView()) != null);
        assertEquals("INVALID_TOKEN", snackbar(sponsorship.getWindow().getDecorView()));

        // The dialog is added under the tag "free". Its view exists only after the fragment
        // transaction runs, so the test waits for both the fragment and its view.
        FreeTokenDialog_.builder().build().show(sponsorship.getSupportFragmentManager(), "free");
        waitFor(() -> sponsorship.getSupportFragmentManager().findFragmentByTag("free") != null
                && sponsorship.getSupportFragmentManager().findFragmentByTag("free").getView() != null);
        View dialog = sponsorship.getSupportFragmentManager().findFragmentByTag("free").getView();
        // Confirming sends a request. The snackbar is looked for from the dialog's root view,
        // because the dialog has a window of its own.
        dialog.findViewById(R.id.confirm).performClick();
        waitFor(() -> snackbar(dialog.getRootView()) != null);
        assertEquals("INVALID_TOKEN", snackbar(dialog.getRootView()));

        // A league the sports-info server does not know: its standings tab says so.
        League unknown = new League();
        unknown.setName("Ligue inconnue");
        // A code the sports-info server does not know. The standings fragment hides its progress
        // view when the request ends, and shows the generic error string instead of a server
        // message.
        unknown.setOrange_id("XXX9");
        ClubsLeagueActivity_ league = Robolectric.buildActivity(ClubsLeagueActivity_.class,
                ClubsLeagueActivity_.intent(RuntimeEnvironment.getApplication()).league(unknown).get()).setup().get();
        waitFor(() -> fragment(league, ClassementFragment_.class) != null
                && fragment(league, ClassementFragment_.class).getView().findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(league.getString(R.string.unexpected_error_try_again), snackbar(league.getWindow().getDecorView()));
    }


    /** The text of the snackbar shown in a window, or null. */
    private static String snackbar(View view) {
        // snackbar_text is the design library's id for the snackbar's message; the helper returns
        // null when no snackbar is in that hierarchy.
        TextView text = view.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
