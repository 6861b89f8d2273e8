/*
 * Robolectric end-to-end tests of account creation. One takes a guest from home through sign-in to
 * the two-page e-mail sign-up, with photo, team and invitation code. Others check the pages' field
 * rules, a refused camera permission, and Facebook, Google and Twitter accounts that sign up and
 * then sign in. Provider screens never run: their answers go back to the sign-in activity through
 * Robolectric's shadow, or, for Facebook, through a reflective call to the activity's social
 * sign-in method. Server state is read back through the account controller and inherited server
 * helpers, and the local user through storedUser.
 */
package com.jalnenix.sponsorlive.fanlive;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.firebase.iid.FirebaseInstanceId;
import com.jalnenix.sponsorlive.fanlive.controller.AccountController_;
import com.jalnenix.sponsorlive.fanlive.controller.request.SignInRequest;
import com.jalnenix.sponsorlive.fanlive.controller.response.AccountResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO_;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.persistence.model.enumeration.RegisterType;
import com.jalnenix.sponsorlive.fanlive.util.Utils;
import com.jalnenix.sponsorlive.fanlive.view.activity.MainActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.SignInActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.SignUpActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.lang.reflect.Method;
import java.net.URL;
import java.time.Duration;


import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up with e-mail and with a social account, from the screens a user comes from. */
@RunWith(RobolectricTestRunner.class)
public class SignUpJobsTest extends AppTestCase {

    /**
     * Runs before each test, so screens that check these permissions find them granted. The camera
     * test denies the camera again afterwards.
     */
    @Before
    public void userAllowsPhotosAndPhone() {
        // What the user grants when the picture or register button asks for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
    }

    /** From home's guest gate to sign-in, sign-up's two pages with photo, team and invitation code, then the confirmation. */
    @Test
    public void guestSignsUpWithEmail() throws Exception {
        // The inviter is a separate fan on the server. Its invitation code goes into the form, and
        // its token total is compared before and after sign-up.
        String inviterEmail = newFanOnServer();
        User inviter = serverAccount(inviterEmail).getUser();

        ActivityController<MainActivity_> homeController = Robolectric.buildActivity(MainActivity_.class).setup();
        MainActivity_ home = homeController.get();
        home.findViewById(R.id.menu_btn).performClick();
        SignInActivity_ signIn = next(home, SignInActivity_.class);
        // Home is stopped while sign-in and sign-up are in front, so restarting it later must show
        // the new pseudo.
        homeController.pause().stop();
        signIn.findViewById(R.id.sign_up).performClick();
        SignUpActivity_ signUp = next(signIn, SignUpActivity_.class);

        // Nanosecond suffixes keep e-mail and pseudo unique across runs against the same server.
        // The pseudo keeps the last eight digits at most.
        String email = "new" + System.nanoTime() + "@example.com";
        String pseudo = "nf" + (System.nanoTime() % 100000000);
        // A valid first page with matching passwords and the terms box checked, so next moves to
        // page 2.
        fillFirstPage(signUp, email, "secret9", "secret9", "Nina", "Fan", true);
        signUp.findViewById(R.id.next).performClick();
        // Idles the main looper so the page change has run before the nickname field is checked.
        shadowOf(getMainLooper()).idle();
        assertTrue(signUp.findViewById(R.id.nickname).isShown());

        File picked = imageFile(7, 5);
        // Picks a 7 by 5 image. pickPhoto returns only once the square preview holds a bitmap 7
        // pixels wide.
        pickPhoto(signUp, picked);
        ((EditText) signUp.findViewById(R.id.nickname)).setText(pseudo);
        // The team selected by pickTeam(0, 1) must show as Olympique de Marseille and be stored on
        // the user.
        pickTeam(signUp, 0, 1);
        assertEquals("Olympique de Marseille", text(signUp, R.id.team));
        ((EditText) signUp.findViewById(R.id.code)).setText(inviter.getInvitation_code());
        signUp.findViewById(R.id.register).performClick();

        // Registering is asynchronous. The confirmation page is reached once the e-mail line
        // shows, and it echoes pseudo, full name and e-mail.
        waitFor(() -> signUp.findViewById(R.id.user_email).isShown());
        assertEquals(pseudo, text(signUp, R.id.user_nickname));
        assertEquals("Nina Fan", text(signUp, R.id.user_name));
        assertEquals(email, text(signUp, R.id.user_email));
        signUp.findViewById(R.id.confirm).performClick();
        // Confirm finishes sign-up at once, with no wait.
        assertTrue(signUp.isFinishing());

        User stored = storedUser();
        assertEquals(email, stored.getEmail());
        assertEquals("Olympique de Marseille", stored.getTeam().getName());
        // The server must hold the device's Firebase token under fcm_id for the new user.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), serverUser(stored.getUser_id()).get("fcm_id").getAsString());
        homeController.restart().resume();
        shadowOf(getMainLooper()).idle();
        assertEquals(pseudo, text(home, R.id.name));
        // The picked photo (shown on page 2) went up with the account, and the code rewarded its owner.
        byte[] shown = Files.readAllBytes(Utils.fileFromImage(signUp.findViewById(R.id.picture_square)).toPath());
        try (InputStream photo = new URL(stored.getPhoto()).openStream()) {
            assertArrayEquals(shown, photo.readAllBytes());
        }
        // The code adds 5 to the inviter's total_token, measured against the value read before
        // sign-up.
        assertEquals(inviter.getTotal_token() + 5, serverAccount(inviterEmail).getUser().getTotal_token());
    }

    /** A picture tap whose prompt is answered with the camera refused asks no more at once. */
    @Test
    public void refusedCameraIsNotAskedForAgainInALoop() {
        // Denies only the camera, on top of the grants made before each test.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // Builds sign-up directly with the e-mail register type, skipping home and sign-in.
        SignUpActivity_ signUp = Robolectric.buildActivity(SignUpActivity_.class,
                SignUpActivity_.intent(RuntimeEnvironment.getApplication()).registerType(RegisterType.EMAIL).get()).setup().get();
        signUp.findViewById(R.id.picture).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(signUp).getLastRequestedPermission();
        // Answers each asked permission in the order asked: the camera denied, every other one
        // granted.
        int[] answers = new int[asked.requestedPermissions.length];
        for (int i = 0; i < answers.length; i++)
            answers[i] = Manifest.permission.CAMERA.equals(asked.requestedPermissions[i]) ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        signUp.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
        shadowOf(getMainLooper()).idle();
        // assertSame holds only if handling the result asked for nothing more, since a new request
        // would replace the last recorded one.
        assertSame(asked, shadowOf(signUp).getLastRequestedPermission());
    }

    /** Page 1 refuses an empty or bad field with its message; page 2 wants a team. */
    @Test
    public void signUpPagesRefuseMissingOrBadFields() {
        SignUpActivity_ signUp = Robolectric.buildActivity(SignUpActivity_.class,
                SignUpActivity_.intent(RuntimeEnvironment.getApplication()).registerType(RegisterType.EMAIL).get()).setup().get();
        ViewFlipper flipper = signUp.findViewById(R.id.flipper);
        // Each row lists e-mail, password, confirmation, first name, last name, terms box, and the
        // string resource whose text must appear. Each row has one bad field; the rest are the
        // valid values.
        Object[][] cases = {
                {"", "secret9", "secret9", "Nina", "Fan", true, R.string.field_required},
                {"nina@example", "secret9", "secret9", "Nina", "Fan", true, R.string.email_error_message},
                {"nina@example.com", "abc", "abc", "Nina", "Fan", true, R.string.incorrect_password},
                {"nina@example.com", "secret9", "secret8", "Nina", "Fan", true, R.string.confirm_password_error_message},
                {"nina@example.com", "secret9", "secret9", "Nina", "Fan", false, R.string.must_agree},
        };
        // The cases reuse one activity. Each must leave the flipper on page 0 after next is
        // tapped.
        for (Object[] c : cases) {
            fillFirstPage(signUp, (String) c[0], (String) c[1], (String) c[2], (String) c[3], (String) c[4], (Boolean) c[5]);
            signUp.findViewById(R.id.next).performClick();
            String message = signUp.getString((Integer) c[6]);
            waitFor(() -> visibleText(signUp.getWindow().getDecorView()).contains(message));
            assertEquals(0, flipper.getDisplayedChild());
        }
        // After the refused cases, a valid page 1 must move on to page 2 (flipper index 1).
        fillFirstPage(signUp, "nina@example.com", "secret9", "secret9", "Nina", "Fan", true);
        signUp.findViewById(R.id.next).performClick();
        assertEquals(1, flipper.getDisplayedChild());
        ((EditText) signUp.findViewById(R.id.nickname)).setText("nina");
        // A nickname without a team must keep page 2 and show the team message.
        signUp.findViewById(R.id.register).performClick();
        String noTeam = signUp.getString(R.string.team_error_message);
        waitFor(() -> visibleText(signUp.getWindow().getDecorView()).contains(noTeam));
        assertEquals(1, flipper.getDisplayedChild());
    }

    /**
     * A Facebook account the server does not know goes from sign-in to sign-up with the profile the
     * provider handed (id, e-mail, names, picture), registers, and the same Facebook id then signs in.
     */
    @Test
    public void facebookAccountSignsUpThenSignsIn() throws Exception {
        // A new Facebook id per run means the server does not know the account yet.
        String id = "fb" + System.nanoTime();
        String email = id + "@example.com";
        SignInActivity_ signIn = Robolectric.buildActivity(SignInActivity_.class).setup().get();
        // An unknown account must finish sign-in and open sign-up.
        facebookProfileLoaded(signIn, id, email);
        waitFor(signIn::isFinishing);
        SignUpActivity_ signUp = next(signIn, SignUpActivity_.class);
        // Social sign-up opens on page 2. The provider e-mail field stays hidden because the
        // profile carried an e-mail.
        assertEquals(1, ((ViewFlipper) signUp.findViewById(R.id.flipper)).getDisplayedChild());
        assertFalse("the provider's e-mail is not asked again", signUp.findViewById(R.id.email_provider).isShown());

        String pseudo = "fb" + (System.nanoTime() % 100000000);
        ((EditText) signUp.findViewById(R.id.nickname)).setText(pseudo);
        pickTeam(signUp, 0, 0);
        signUp.findViewById(R.id.register).performClick();
        waitFor(() -> signUp.findViewById(R.id.user_email).isShown());
        assertEquals(pseudo, text(signUp, R.id.user_nickname));
        // The confirmation shows the names and e-mail passed in as the profile.
        assertEquals("Sam Social", text(signUp, R.id.user_name));
        assertEquals(email, text(signUp, R.id.user_email));
        signUp.findViewById(R.id.confirm).performClick();

        // Clears the locally stored user so the second sign-in starts signed out.
        LibraryDAO_.getInstance_(RuntimeEnvironment.getApplication()).clearUserData();
        SignInActivity_ again = Robolectric.buildActivity(SignInActivity_.class).setup().get();
        facebookProfileLoaded(again, id, email);
        waitFor(again::isFinishing);
        // A known account finishes sign-in without starting another activity. The stored user gets
        // the pseudo chosen at sign-up.
        assertNull("signed in, not sent to sign-up", shadowOf(again).getNextStartedActivity());
        assertEquals(pseudo, storedUser().getPseudo());
    }

    /**
     * From home as a guest, the Google and Twitter buttons reach their providers. With no account
     * handed back the sign-in fails; an account the server does not know signs up under its own id (Twitter
     * gives no e-mail, so the fan types one), and the same account then signs in.
     */
    @Test
    public void googleAndTwitterAccountsSignUpThenSignIn() throws Exception {
        // Runs the whole path once per provider. Each pass clears the stored user first so it
        // starts as a guest.
        for (RegisterType type : new RegisterType[]{RegisterType.GOOGLE, RegisterType.TWITTER}) {
            LibraryDAO_.getInstance_(RuntimeEnvironment.getApplication()).clearUserData();
            MainActivity_ home = Robolectric.buildActivity(MainActivity_.class).setup().get();
            home.findViewById(R.id.menu_btn).performClick();
            SignInActivity_ signIn = next(home, SignInActivity_.class);
            // An id of 0 makes providerAnswers cancel with no account. Sign-in must stay open and
            // show the failure text, which differs between Google and Twitter.
            providerAnswers(signIn, type, 0, null);
            waitFor(() -> visibleText(signIn.getWindow().getDecorView()).contains(type == RegisterType.GOOGLE ? "8: " : "canceled"));
            assertFalse(signIn.isFinishing());

            long id = System.nanoTime();
            String email = type.name().toLowerCase() + id + "@example.com";
            providerAnswers(signIn, type, id, email);
            waitFor(signIn::isFinishing);
            SignUpActivity_ signUp = next(signIn, SignUpActivity_.class);
            // The pseudo starts with the type's first two letters, go or tw, followed by up to
            // eight digits.
            String pseudo = type.name().substring(0, 2).toLowerCase() + (System.nanoTime() % 100000000);
            ((EditText) signUp.findViewById(R.id.nickname)).setText(pseudo);
            pickTeam(signUp, 0, 2);
            // Twitter's answer carries no e-mail. Sign-up shows the provider e-mail field and
            // refuses to register while it is empty.
            if (type == RegisterType.TWITTER) {
                assertTrue(signUp.findViewById(R.id.email_provider).isShown());
                signUp.findViewById(R.id.register).performClick();
                String required = signUp.getString(R.string.field_required);
                waitFor(() -> visibleText(signUp.getWindow().getDecorView()).contains(required));
                ((EditText) signUp.findViewById(R.id.email_provider)).setText(email);
            }
            signUp.findViewById(R.id.register).performClick();
            waitFor(() -> signUp.findViewById(R.id.user_email).isShown());
            assertEquals(email, text(signUp, R.id.user_email));
            // The server records the login type under the enum's name, GOOGLE or TWITTER.
            assertEquals(type.name(), serverUser(storedUser().getUser_id()).get("login_type").getAsString());

            signUp.findViewById(R.id.confirm).performClick();
            LibraryDAO_.getInstance_(RuntimeEnvironment.getApplication()).clearUserData();
            SignInActivity_ again = Robolectric.buildActivity(SignInActivity_.class).setup().get();
            providerAnswers(again, type, id, email);
            waitFor(again::isFinishing);
            assertNull("signed in, not sent to sign-up", shadowOf(again).getNextStartedActivity());
            assertEquals(pseudo, storedUser().getPseudo());
        }
    }

    // ------------------------------------------------------------------ helpers

    /**
     * What the sign-in screen's Facebook profile request hands on once the provider signed the fan in
     * (the provider itself is not reached from here).
     */
    private static void facebookProfileLoaded(SignInActivity_ signIn, String id, String email) throws Exception {
        // Looks up signInSocial(type, id, email, first name, last name, photo URL) on the
        // activity. setAccessible lets the reflective call through whatever its access. The photo
        // URL is built from the fanlive.server system property.
        Method loaded = SignInActivity_.class.getDeclaredMethod("signInSocial",
                RegisterType.class, String.class, String.class, String.class, String.class, String.class);
        loaded.setAccessible(true);
        loaded.invoke(signIn, RegisterType.FACEBOOK, id, email, "Sam", "Social", System.getProperty("fanlive.server") + "/static/social/" + id + ".png");
    }

    /**
     * Taps the provider's button; its screen answers as it does: with the account of that id (Google's with
     * its e-mail and names, Twitter's with its name), or cancelled with none when the id is 0.
     */
    private static void providerAnswers(SignInActivity_ signIn, RegisterType type, long id, String email) throws Exception {
        // The button must start the provider for a result. The same intent is also the next
        // started activity, and reading it there takes it off, so a later next() finds sign-up.
        signIn.findViewById(type == RegisterType.GOOGLE ? R.id.google : R.id.twitter).performClick();
        ShadowActivity.IntentForResult request = shadowOf(signIn).getNextStartedActivityForResult();
        assertNotNull("the provider opens", request);
        assertSame(request.intent, shadowOf(signIn).getNextStartedActivity());
        Intent answer = null;
        // Google's answer carries a success status and an account built from JSON with id, e-mail,
        // names and an expiration of Long.MAX_VALUE. Twitter's answer carries the numeric user id
        // and the screen name sam followed by the id.
        if (id != 0 && type == RegisterType.GOOGLE) {
            answer = new Intent().putExtra("googleSignInStatus", Status.RESULT_SUCCESS).putExtra("googleSignInAccount",
                    GoogleSignInAccount.zaa("{\"id\":\"" + id + "\",\"email\":\"" + email + "\",\"givenName\":\"Sam\","
                            + "\"familyName\":\"Social\",\"expirationTime\":\"" + Long.MAX_VALUE + "\","
                            + "\"obfuscatedIdentifier\":\"" + id + "\",\"grantedScopes\":[]}"));
        } else if (id != 0) {
            answer = new Intent().putExtra("user_id", id).putExtra("screen_name", "sam" + id);
        }
        // A zero id answers RESULT_CANCELED with no data. Any other id answers RESULT_OK.
        shadowOf(signIn).receiveResult(request.intent, id != 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, answer);
    }

    /**
     * Only sets page 1's fields; the caller still taps next.
     */
    private static void fillFirstPage(Activity a, String email, String password, String confirm, String first, String last, boolean agree) {
        ((EditText) a.findViewById(R.id.email)).setText(email);
        ((EditText) a.findViewById(R.id.password)).setText(password);
        ((EditText) a.findViewById(R.id.confirm_password)).setText(confirm);
        ((EditText) a.findViewById(R.id.first_name)).setText(first);
        ((EditText) a.findViewById(R.id.last_name)).setText(last);
        ((CheckBox) a.findViewById(R.id.checkBox)).setChecked(agree);
    }

    /** Taps the picture, and the system picker hands back a gallery image as a media content Uri. */
    private static void pickPhoto(SignUpActivity_ signUp, File image) {
        signUp.findViewById(R.id.picture).performClick();
        ShadowActivity.IntentForResult request = shadowOf(signUp).getNextStartedActivityForResult();
        assertNotNull("the picker opens", request);
        // The picture tap must open a chooser for the result.
        assertEquals(Intent.ACTION_CHOOSER, request.intent.getAction());
        // The gallery app's Uri for the chosen image, readable through the content resolver.
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A42");
        // Each read of the Uri opens the image file anew. An IOException surfaces as
        // IllegalStateException.
        shadowOf(signUp.getContentResolver()).registerInputStreamSupplier(picked, () -> {
            try {
                return new FileInputStream(image);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        shadowOf(signUp).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ImageView square = signUp.findViewById(R.id.picture_square);
        // Picasso hands its results over in timed batches: let the clock run.
        waitFor(() -> {
            // Each poll moves the main looper's clock on by 250 ms. The fixed width of 7 matches
            // the imageFile(7, 5) the test passes.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
            return square.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) square.getDrawable()).getBitmap().getWidth() == 7;
        });
    }




    /** The account as the server holds it now (signed in through the controller). */
    private static AccountResponse serverAccount(String email) {
        // Signs in again through the controller and returns the server's account response, so
        // values such as total_token are current at the time of the call.
        return AccountController_.getInstance_(RuntimeEnvironment.getApplication())
                .signIn(new SignInRequest(email, "secret9", "android", "15", "1.0", "fcm", "imei"));
    }
}
