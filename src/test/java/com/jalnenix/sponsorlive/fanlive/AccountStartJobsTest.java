/*
 * Robolectric tests of the app's start-up and account screens, run against the local fan server
 * that AppTestCase starts. Each test builds an activity and drives it with clicks and typed text.
 * It then idles the main looper, or polls with waitFor while background work finishes, and follows
 * started activities with next. The splash tests steer the flow through the fanlive.storeVersion
 * system property and the firstTime preference. The sign-in and password tests create accounts
 * with newFanOnServer, whose password is secret9. codeSentTo reads the reset code from standard
 * output.
 */
package com.jalnenix.sponsorlive.fanlive;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.persistence.AppPref_;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO_;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.view.activity.ForgottenPasswordActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.IntroductionActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.MainActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.SignInActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.SplashActivity_;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, introduction, sign-in and forgotten password, from the screens a user comes from. */
@RunWith(RobolectricTestRunner.class)
public class AccountStartJobsTest extends AppTestCase {

    @After
    public void clearStoreVersion() {
        // System properties outlive a test, so the version set by one test is removed before the
        // next one runs.
        System.clearProperty("fanlive.storeVersion");
    }

    /** A newer store version shows the update dialog; cancel goes on to the next screen. */
    @Test
    public void newerStoreVersionShowsUpdateDialogAndCancelGoesOn() {
        // 9.0 is set as the store's version, and the test expects the splash to treat it as newer
        // than the installed app.
        System.setProperty("fanlive.storeVersion", "9.0");
        SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        // idle() runs the queued main-thread work, so the dialog is showing before it is looked
        // up.
        shadowOf(getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        assertEquals(splash.getString(R.string.new_version),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // idleFor advances the paused looper clock by three seconds and runs the posts due in that
        // time. No activity may start while the dialog waits.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull("waits for the user's answer", shadowOf(splash).getNextStartedActivity());

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        // firstTime keeps its default in this test, and the splash goes on to the introduction.
        next(splash, IntroductionActivity_.class);
    }

    /** A later run with a stored user refreshes it from get-user-details, then opens home with it. */
    @Test
    public void laterRunRefreshesStoredUserThenOpensHome() throws Exception {
        // newFan signs up on the server and signs in, so the device stores the user the server
        // returns.
        User fan = newFan();
        // firstTime set to false marks a later run, so the splash skips the introduction.
        new AppPref_(RuntimeEnvironment.getApplication()).firstTime().put(false);
        // What the device kept is older than the server's account.
        fan.setTotal_token(-1);
        // Token total -1 and first name Old differ from what the server holds, 10 tokens and first
        // name Test. Seeing the server's values afterwards proves the refresh happened.
        fan.setFirst_name("Old");
        fan.save();

        SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The refresh runs on a background thread, so the test polls until the splash finishes.
        waitFor(splash::isFinishing);

        User stored = LibraryDAO_.getInstance_(RuntimeEnvironment.getApplication()).getUser();
        assertEquals("Test", stored.getFirst_name());
        assertEquals(10, stored.getTotal_token());
        MainActivity_ home = next(splash, MainActivity_.class);
        // The tokens view is polled because home may fill it after it opens.
        waitFor(() -> "10".contentEquals(((TextView) home.findViewById(R.id.tokens)).getText()));
        assertEquals(fan.getPseudo(), ((TextView) home.findViewById(R.id.name)).getText().toString());
    }

    /** The three slides, then done: home opens and the introduction is not shown again. */
    @Test
    public void introductionEndsOnHomeAndClearsFirstTime() {
        AppPref_ prefs = new AppPref_(RuntimeEnvironment.getApplication());
        // Each test starts with firstTime true, which is what sends a first run to the
        // introduction.
        assertTrue(prefs.firstTime().get());
        IntroductionActivity_ intro = Robolectric.buildActivity(IntroductionActivity_.class).setup().get();
        // Done is hidden on the first slide, and two clicks on next reach the third slide.
        assertFalse(intro.findViewById(R.id.done).isShown());
        intro.findViewById(R.id.next).performClick();
        shadowOf(getMainLooper()).idle();
        intro.findViewById(R.id.next).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue("done shows on the last slide", intro.findViewById(R.id.done).isShown());
        intro.findViewById(R.id.done).performClick();
        shadowOf(getMainLooper()).idle();

        // Done clears firstTime, so the splash will not open the introduction again.
        assertFalse(prefs.firstTime().get());
        assertTrue(intro.isFinishing());
        next(intro, MainActivity_.class);
    }

    /** A guest on home opens sign-in; a wrong password shows the server's message; a good one stores the user and home shows them. */
    @Test
    public void guestSignsInFromHome() throws Exception {
        // The account exists only on the server and nothing is stored on the device, so home opens
        // as a guest.
        String email = newFanOnServer();
        ActivityController<MainActivity_> homeController = Robolectric.buildActivity(MainActivity_.class).setup();
        MainActivity_ home = homeController.get();
        home.findViewById(R.id.menu_btn).performClick();
        SignInActivity_ signIn = next(home, SignInActivity_.class);
        // Home is paused and stopped as Android would do when sign-in covers it.
        // restart().resume() later replays its return.
        homeController.pause().stop();

        ((EditText) signIn.findViewById(R.id.email)).setText(email);
        ((EditText) signIn.findViewById(R.id.password)).setText("wrong9");
        signIn.findViewById(R.id.sign_in).performClick();
        String refused = signIn.getString(R.string.error_invalid_email_password);
        // The refusal is shown asynchronously, so the test polls the screen's visible texts for
        // it.
        waitFor(() -> visibleText(signIn.getWindow().getDecorView()).contains(refused));
        assertFalse(signIn.isFinishing());
        // A refused sign-in keeps the screen open and stores no user.
        assertNull(LibraryDAO_.getInstance_(RuntimeEnvironment.getApplication()).getUser());

        ((EditText) signIn.findViewById(R.id.password)).setText("secret9");
        signIn.findViewById(R.id.sign_in).performClick();
        waitFor(signIn::isFinishing);
        User user = LibraryDAO_.getInstance_(RuntimeEnvironment.getApplication()).getUser();
        assertEquals(email, user.getEmail());

        // On return, home must show the signed-in user's pseudo and the 10 tokens of a new
        // account.
        homeController.restart().resume();
        shadowOf(getMainLooper()).idle();
        assertEquals(user.getPseudo(), ((TextView) home.findViewById(R.id.name)).getText().toString());
        assertEquals("10", ((TextView) home.findViewById(R.id.tokens)).getText().toString());
    }

    /** E-mail, the code the server sent, a new password; a wrong code is refused; the new password then signs in. */
    @Test
    public void forgottenPasswordIsResetWithTheCode() throws Exception {
        String email = newFanOnServer();
        SignInActivity_ signIn = Robolectric.buildActivity(SignInActivity_.class).setup().get();
        signIn.findViewById(R.id.forgot_password).performClick();
        ForgottenPasswordActivity_ forget = next(signIn, ForgottenPasswordActivity_.class);

        ((EditText) forget.findViewById(R.id.email)).setText(email);
        // The click runs inside codeSentTo, so the line the server prints while it sends the code
        // is captured.
        String code = codeSentTo(email, () -> forget.findViewById(R.id.send).performClick());
        waitFor(() -> forget.findViewById(R.id.code).isShown());

        // Picks a six-digit code that cannot be the real one: 000000, or 000001 when the real code
        // is 000000.
        String wrong = code.equals("000000") ? "000001" : "000000";
        ((EditText) forget.findViewById(R.id.code)).setText(wrong);
        forget.findViewById(R.id.confirm).performClick();
        String refused = forget.getString(R.string.error_invalid_code_password);
        waitFor(() -> visibleText(forget.getWindow().getDecorView()).contains(refused));
        // A refused code leaves the code step on screen.
        assertTrue(forget.findViewById(R.id.code).isShown());

        ((EditText) forget.findViewById(R.id.code)).setText(code);
        forget.findViewById(R.id.confirm).performClick();
        // An accepted code reveals the new-password fields.
        waitFor(() -> forget.findViewById(R.id.password).isShown());
        ((EditText) forget.findViewById(R.id.password)).setText("newpass7");
        ((EditText) forget.findViewById(R.id.confirm_password)).setText("newpass7");
        forget.findViewById(R.id.reset).performClick();
        waitFor(forget::isFinishing);
        assertEquals(forget.getString(R.string.password_reset_done), ShadowToast.getTextOfLatestToast());

        // Signing in on a fresh sign-in screen proves the server accepts the new password.
        User user = signIn(email, "newpass7");
        assertNotNull(user);
        assertEquals(email, user.getEmail());
    }

    /** The reset code the server stand-in printed for the e-mail while the action ran. */
    private static String codeSentTo(String email, Runnable action) {
        // The real standard output is kept so it can be restored in finally and so printed text
        // still reaches it.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Every chunk written to this autoflushing stream goes to the buffer and on to the
        // console, so the test output stays visible.
        System.setOut(new PrintStream(printed, true) {
            @Override
            public void write(byte[] buf, int off, int len) {
                super.write(buf, off, len);
                console.write(buf, off, len);
            }
        });
        Pattern line = Pattern.compile("reset code for " + Pattern.quote(email) + ": (\\d+)");
        try {
            action.run();
            // The one-element array lets the lambda pass out the matcher that found the line.
            Matcher[] found = new Matcher[1];
            // The buffer is decoded as UTF-8 on each poll, because the line may be printed from
            // another thread after the click returns.
            waitFor(() -> (found[0] = line.matcher(printed.toString(StandardCharsets.UTF_8))).find());
            return found[0].group(1);
        } finally {
            // System.out is restored even when the wait times out.
            System.setOut(console);
        }
    }
}
