/*
 * Robolectric tests that drive the fan's profile screens end to end. They open one's own profile
 * and another fan's profile, edit the name and photo, save a change that only alters letter case,
 * sign out from the drawer, share a sponsorship code, open the document links, and finish an
 * incomplete account after sign-in. Each test builds an activity, clicks its views, then follows
 * the intent that the click started into the next screen. Saved results are checked both in the
 * locally stored user and in the account that AccountController_ fetches from the server. The
 * drawerItem and rowNamed helpers tap a drawer row and find a laid-out ranking row.
 */
package com.jalnenix.sponsorlive.fanlive;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.controller.AccountController_;
import com.jalnenix.sponsorlive.fanlive.controller.request.GetUserIdRequest;
import com.jalnenix.sponsorlive.fanlive.controller.response.AccountResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.view.activity.GamingActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.MainActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.ProfileActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.RankActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.SignInActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.SignUpActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.SponsorshipActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.UpdateActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends AppTestCase {

    /**
     * Granted to the application before the photo pick and the save in the edit and sign-up tests.
     * The set covers storage, camera and phone state.
     */
    private static final String[] PHOTO_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE};

    @Test
    public void myProfileFromHomeAndGameHubShowsStoredUser() throws Exception {
        User me = newFan();
        // setup() takes the activity through create, start and resume, so its views exist and its
        // first loads have been started.
        MainActivity_ home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        home.findViewById(R.id.profile).performClick();
        ProfileActivity_ profile = next(home, ProfileActivity_.class);
        // The profile fills its name after a load finishes, so the test waits for the text instead
        // of reading it right after the start.
        waitFor(() -> me.getPseudo().equals(text(profile, R.id.name)));
        // The edit button shows on the fan's own profile. The rankings test expects GONE for
        // another fan's profile.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.edit).getVisibility());
        // next has already taken the profile intent, so any intent still queued would mean the
        // click started a second screen.
        assertNull("home opens one profile", shadowOf(home).getNextStartedActivity());

        GamingActivity_ hub = Robolectric.buildActivity(GamingActivity_.class).setup().get();
        hub.findViewById(R.id.profile).performClick();
        ProfileActivity_ fromHub = next(hub, ProfileActivity_.class);
        waitFor(() -> me.getPseudo().equals(text(fromHub, R.id.name)));
    }

    @Test
    public void otherFanProfileFromRankings() throws Exception {
        newFan();
        MainActivity_ home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        home.findViewById(R.id.winner).performClick();
        RankActivity_ rank = next(home, RankActivity_.class);
        // rowNamed returns null until the ranking has loaded and a row carries that pseudo, so
        // this condition becomes true only once the row is on screen.
        waitFor(() -> rowNamed(rank, "karim75") != null);
        // The row's picture, not the whole row, is the view whose click opens that fan's profile.
        rowNamed(rank, "karim75").findViewById(R.id.picture).performClick();
        ProfileActivity_ profile = next(rank, ProfileActivity_.class);
        waitFor(() -> "karim75".equals(text(profile, R.id.name)));
        assertEquals(View.GONE, profile.findViewById(R.id.edit).getVisibility());
    }

    @Test
    public void editNameAndPhotoFromProfile() throws Exception {
        User me = newFan();
        // The original photo is kept so the test can prove, after the save, that the stored photo
        // changed.
        String photo = me.getPhoto();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHOTO_PERMISSIONS);
        // The profile is started directly with the fan's id and pseudo as intent extras, as the
        // other screens would pass them.
        ProfileActivity_ profile = Robolectric.buildActivity(ProfileActivity_.class,
                ProfileActivity_.intent(RuntimeEnvironment.getApplication()).userId(me.getUser_id()).userName(me.getPseudo()).get())
                .setup().get();
        profile.findViewById(R.id.edit).performClick();
        UpdateActivity_ update = next(profile, UpdateActivity_.class);
        // The form opens filled in with the stored first name. A value that still reads "Test" is
        // what the later "nothing changed" test relies on.
        assertEquals("Test", ((EditText) update.findViewById(R.id.first_name)).getText().toString());

        update.findViewById(R.id.picture).performClick();
        // The picture click starts an activity for a result. The test answers that same intent
        // with RESULT_OK and the file Uri of a 4 x 4 image, as a gallery pick would.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(update).getNextStartedActivityForResult();
        shadowOf(update).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(imageFile(4, 4))));
        ((EditText) update.findViewById(R.id.first_name)).setText("Zinedine");
        ((EditText) update.findViewById(R.id.last_name)).setText("Zidane");
        // Saving asks for confirmation first. Only the dialog's positive button sends the update,
        // and the update completes in the background, hence the wait that follows.
        update.findViewById(R.id.register).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Zinedine".equals(storedUser().getFirst_name()));

        User stored = storedUser();
        assertEquals("Zidane", stored.getLast_name());
        // A new photo must give a different stored photo value than before the edit.
        assertNotEquals(photo, stored.getPhoto());
        // The server's copy is fetched directly for the same user id, so the test checks what was
        // sent and not only the local store.
        AccountResponse server = AccountController_.getInstance_(update).getUserDetails(new GetUserIdRequest(me.getUser_id()));
        assertEquals("Zinedine", server.getUser().getFirst_name());
        // The local store and the server must hold the same photo value after the save.
        assertEquals(stored.getPhoto(), server.getUser().getPhoto());
    }

    @Test
    public void editWithNothingChangedShowsMessageAndSendsNothing() throws Exception {
        newFan();
        UpdateActivity_ update = Robolectric.buildActivity(UpdateActivity_.class).setup().get();
        // The shown-dialog count is taken before the click. An unchanged count afterwards proves
        // that no confirmation dialog opened.
        int dialogs = ShadowDialog.getShownDialogs().size();
        update.findViewById(R.id.register).performClick();
        // Runs the work the click posted to the main thread, so the message is on screen before
        // the check.
        shadowOf(getMainLooper()).idle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // The message is looked for in all the visible text of the window, wherever the screen
        // shows it.
        assertTrue(visibleText(update.getWindow().getDecorView()).contains(update.getString(R.string.nothing_to_change)));

        // A name whose case alone is corrected is a change, and is saved.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHOTO_PERMISSIONS);
        ((EditText) update.findViewById(R.id.first_name)).setText("TEST");
        // This time the click must open the confirmation dialog, because "TEST" differs from the
        // stored "Test".
        update.findViewById(R.id.register).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "TEST".equals(storedUser().getFirst_name()));
    }

    /** Sign-out shows home as a guest sees it first, and the fan's entries (drawer, profile, badges) lead to sign-in. */
    @Test
    public void signOutFromDrawerClearsUserAndHomeIsGuest() throws Exception {
        // The returned user is the one signed in, and its pseudo is compared with the home header
        // below.
        User me = signIn("karim@example.com", "secret1");
        MainActivity_ home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        ImageView picture = home.findViewById(R.id.picture);
        RecyclerView badges = home.findViewById(R.id.badges);
        // Home loads the won badges at each refresh; all loads end before the fan signs out.
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable && badges.getAdapter().getItemCount() == 2
                && backgroundTasks().isEmpty());
        assertEquals(me.getPseudo(), text(home, R.id.name));
        // Row 7 of the home drawer is the sign-out entry. After it, no user is stored.
        drawerItem(home, 7);
        assertNull(storedUser());
        assertEquals(0, badges.getAdapter().getItemCount());
        // The four header fields are joined with spaces. A guest sees the guest label, 0 tokens,
        // and "--" for both score and rank.
        assertEquals(home.getString(R.string.act_guest) + " 0 -- --", text(home, R.id.name) + " " + text(home, R.id.tokens)
                + " " + text(home, R.id.score) + " " + text(home, R.id.rank));
        // The picture must be the anonymous placeholder created from its resource id, not the
        // bitmap shown before sign-out.
        assertEquals(R.drawable.ic_anonymou, shadowOf(picture.getDrawable()).getCreatedFromResId());
        for (int entry : new int[]{R.id.menu_btn, R.id.profile, R.id.badges_layout}) {
            home.findViewById(entry).performClick();
            // next fails if the click started anything other than sign-in, so each of the three
            // entries is checked the same way.
            next(home, SignInActivity_.class);
        }
    }

    @Test
    public void sponsorshipShowsInvitationDataAndSharesCode() throws Exception {
        User me = newFan();
        // A second account is created with this fan's invitation code, which makes it the one
        // invited fan the sponsorship screen counts.
        newFanOnServer(me.getInvitation_code());
        // Signing in again as the inviting fan refreshes the stored user before the sponsorship
        // screen opens.
        signIn(me.getEmail(), "secret9");

        MainActivity_ home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // Row 3 of the home drawer opens the sponsorship screen.
        drawerItem(home, 3);
        SponsorshipActivity_ sponsor = next(home, SponsorshipActivity_.class);
        // The invited count loads asynchronously. It must start with "1 " now that one fan used
        // the code.
        waitFor(() -> text(sponsor, R.id.filleuls).startsWith("1 "));
        assertEquals(sponsor.getString(R.string.nbr_token, "5"), text(sponsor, R.id.token));

        // The send button wraps an ACTION_SEND intent in a chooser. The inner intent is read back
        // from EXTRA_INTENT.
        sponsor.findViewById(R.id.send).performClick();
        Intent chooser = shadowOf(sponsor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The code must appear with a space on each side, so a longer code that merely contains it
        // would not pass.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(" " + me.getInvitation_code() + " "));
    }

    @Test
    public void drawerAndSignUpLinksOpenTheirDocuments() throws Exception {
        newFan();
        MainActivity_ home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        String[] docs = {"CGU.pdf", "Quizz.pdf", "LOTERIES.pdf"};
        // Drawer rows 4, 5 and 6 open the three documents in this order, each as an ACTION_VIEW of
        // that file's address.
        for (int i = 0; i < docs.length; i++) {
            drawerItem(home, 4 + i);
            Intent view = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("http://v2.portal.example/files/" + docs[i], view.getDataString());
        }
        SignInActivity_ signIn = Robolectric.buildActivity(SignInActivity_.class).setup().get();
        signIn.findViewById(R.id.sign_up).performClick();
        SignUpActivity_ signUp = next(signIn, SignUpActivity_.class);
        // The conditions link on sign-up is checked against its own full address, separately from
        // the drawer rows.
        signUp.findViewById(R.id.condition).performClick();
        Intent terms = shadowOf(signUp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("http://v2.sportsapp.example/files/CGU.pdf", terms.getDataString());
    }

    @Test
    public void incompleteAccountIsCompletedAfterSignIn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHOTO_PERMISSIONS);
        SignInActivity_ signIn = Robolectric.buildActivity(SignInActivity_.class).setup().get();
        ((EditText) signIn.findViewById(R.id.email)).setText("sam@example.com");
        ((EditText) signIn.findViewById(R.id.password)).setText("secret4");
        signIn.findViewById(R.id.sign_in).performClick();
        // For an account whose profile is incomplete, sign-in finishes itself and starts sign-up
        // instead of home.
        waitFor(signIn::isFinishing);
        SignUpActivity_ signUp = next(signIn, SignUpActivity_.class);
        // The email is already known from sign-in, so sign-up hides that field.
        assertEquals(View.GONE, signUp.findViewById(R.id.email_layout).getVisibility());

        // A pseudo unique to each run. For example, a nanoTime ending in 1234567 gives 1234567 %
        // 100000 = 34567, so the pseudo is "sam34567".
        String pseudo = "sam" + System.nanoTime() % 100000;
        ((EditText) signUp.findViewById(R.id.nickname)).setText(pseudo);
        pickTeam(signUp, 0, 0);
        signUp.findViewById(R.id.register).performClick();
        // Completion is confirmed when the screen shows the new pseudo in its nickname field.
        waitFor(() -> pseudo.equals(text(signUp, R.id.user_nickname)));

        User stored = storedUser();
        assertEquals(pseudo, stored.getPseudo());
        assertNotNull(stored.getTeam());
        AccountResponse server = AccountController_.getInstance_(signUp).getUserDetails(new GetUserIdRequest(stored.getUser_id()));
        assertEquals(pseudo, server.getUser().getPseudo());
        // The server must now flag the profile as completed, not just hold the new pseudo.
        assertTrue(server.getProfile_completed());
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the home drawer from its button and taps the menu row at the position. */
    private static void drawerItem(MainActivity_ home, int position) {
        // The drawer opens from its button. Idling the looper runs the opening that the click
        // posted.
        home.findViewById(R.id.menu_btn).performClick();
        shadowOf(getMainLooper()).idle();
        // Opening the drawer reloads the won badges; that load ends before a row is tapped.
        waitFor(() -> backgroundTasks().isEmpty());
        ListView menu = home.findViewById(R.id.menu);
        // ListView.performItemClick needs a row view. One is built straight from the adapter (null
        // convertView), because the drawer's rows may not be laid out.
        View row = menu.getAdapter().getView(position, null, menu);
        // Passing the adapter's id for the position makes the click reach the item listener as a
        // real tap on that row would.
        menu.performItemClick(row, position, menu.getAdapter().getItemId(position));
        // Runs what the click posted, such as starting an activity or clearing the user, before
        // the caller checks the result.
        shadowOf(getMainLooper()).idle();
    }

    /** The laid-out row of the shown ranking whose name is the pseudo. */
    private static View rowNamed(RankActivity_ rank, String pseudo) {
        // The ranking can host several fragments. Each fragment's list is searched, and a fragment
        // with no view or no list is skipped.
        for (Fragment f : rank.getSupportFragmentManager().getFragments()) {
            if (f.getView() == null) continue;
            RecyclerView list = f.getView().findViewById(R.id.list);
            if (list == null) continue;
            // A RecyclerView that is never measured and laid out has no child rows. An exact 480 x
            // 4000 pass creates rows for the loaded items, so they can be read.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (pseudo.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) return row;
            }
        }
        // Null means no laid-out row has that pseudo yet, which callers inside waitFor treat as
        // "not yet".
        return null;
    }

}
