/*
 * Robolectric end-to-end tests of the selfie contest. One posts a selfie from the game hub through
 * the take screen's permission prompt and image picker. One browses the paged grid of all selfies
 * and likes one. One views the fan's own selfie with its likes, points and result chart.
 * Server-side setup goes through the GamingController singleton, whose calls count for the fan
 * created or signed in just before. Each test therefore creates its fans and selfies before
 * building the screens that read them.
 */
package com.jalnenix.sponsorlive.fanlive;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController_;
import com.jalnenix.sponsorlive.fanlive.controller.request.LikeSelfieRequest;
import com.jalnenix.sponsorlive.fanlive.view.activity.GamingActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.SelfieActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.SelfieDetailActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.SelfieListActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.SelfieResultActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.SelfieTakeActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;


import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelfieJobsTest extends AppTestCase {

    @Test
    public void postSelfieFromGameHubWithPickedImageAndDescription() throws Exception {
        newFan();
        GamingActivity_ hub = Robolectric.buildActivity(GamingActivity_.class).setup().get();
        hub.findViewById(R.id.selfie).performClick();
        SelfieActivity_ contest = next(hub, SelfieActivity_.class);
        // The take button appears once the contest screen has loaded, and is gone once the fan has
        // posted, as checked below.
        waitFor(() -> contest.findViewById(R.id.take).getVisibility() == View.VISIBLE);

        contest.findViewById(R.id.take).performClick();
        // Builds the take screen from the intent the contest started, keeping the controller so
        // the screen can be recreated below.
        ActivityController<SelfieTakeActivity_> takeScreen = Robolectric.buildActivity(SelfieTakeActivity_.class, shadowOf(contest).getNextStartedActivity()).setup();
        takeScreen.get().findViewById(R.id.gallery).performClick();
        // The screen turns while the permission prompt is open, then the user allows.
        takeScreen.recreate();
        SelfieTakeActivity_ take = takeScreen.get();
        // Granting in the shadow application makes later self-permission checks pass as well as
        // the result callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        int granted = PackageManager.PERMISSION_GRANTED;
        take.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new int[]{granted, granted, granted});
        // A granted result must lead to the gallery picker, started for a result with ACTION_PICK.
        ShadowActivity.IntentForResult picker = shadowOf(take).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        // Answers the picker with a file Uri to a 4 by 4 image. The description field is awaited
        // before typing.
        shadowOf(take).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(imageFile(4, 4))));
        waitFor(() -> take.findViewById(R.id.description).getVisibility() == View.VISIBLE);
        ((EditText) take.findViewById(R.id.description)).setText("Au stade avec mon écharpe");
        take.findViewById(R.id.save).performClick();
        waitFor(take::isFinishing);

        // Back on the contest screen, the own-selfie button must show and the take button must be
        // gone.
        waitFor(() -> contest.findViewById(R.id.mine).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, contest.findViewById(R.id.take).getVisibility());

        // A newly built contest screen must also find the posted selfie and open its detail with
        // the typed description.
        SelfieActivity_ reopened = Robolectric.buildActivity(SelfieActivity_.class).setup().get();
        waitFor(() -> reopened.findViewById(R.id.mine).getVisibility() == View.VISIBLE);
        reopened.findViewById(R.id.mine).performClick();
        SelfieDetailActivity_ mine = next(reopened, SelfieDetailActivity_.class);
        assertEquals("Au stade avec mon écharpe", ((TextView) mine.findViewById(R.id.description)).getText().toString());
    }

    @Test
    public void browseSelfiesByLikesPagedAndLikeOne() throws Exception {
        GamingController gaming = GamingController_.getInstance_(RuntimeEnvironment.getApplication());
        // Posts 20 selfies, each under a newly created fan. The grid's first load is expected to
        // hold exactly 20 items, so more must come from scrolling.
        for (int i = 0; i < 20; i++) {
            newFanOnServer();
            gaming.saveSelfie(imageFile(4, 4), "Selfie " + i);
        }
        // The browsing fan is created last, so the like below counts for this fan.
        newFan();
        SelfieActivity_ contest = Robolectric.buildActivity(SelfieActivity_.class).setup().get();
        contest.findViewById(R.id.all).performClick();
        ActivityController<SelfieListActivity_> gridScreen = Robolectric.buildActivity(SelfieListActivity_.class, shadowOf(contest).getNextStartedActivity()).setup();
        SelfieListActivity_ grid = gridScreen.get();
        RecyclerView list = grid.findViewById(R.id.list);
        // Waits for the adapter's 20 items and for laid-out children, since the first child is
        // read next.
        waitFor(() -> list.getAdapter().getItemCount() == 20 && list.getChildCount() > 0);
        // Remembers the top selfie's likes and owner. After one more like, the same owner must
        // still head the grid with likes + 1.
        TextView topLikes = list.getChildAt(0).findViewById(R.id.likes);
        int likes = Integer.parseInt(topLikes.getText().toString());
        String owner = ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString();

        // Scrolling far past the end is expected to load a further page, seen as the adapter
        // growing beyond 20.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() > 20);
        // Scrolls again on each poll because new items lengthen the list. The wait ends once the
        // last laid-out child is at position 20 or beyond.
        waitFor(() -> {
            list.scrollBy(0, 100000);
            return list.getChildAdapterPosition(list.getChildAt(list.getChildCount() - 1)) >= 20;
        });

        list.scrollToPosition(0);
        // Runs pending main-looper work so the scroll to the top has laid out children before the
        // first one is clicked.
        shadowOf(getMainLooper()).idle();
        list.getChildAt(0).performClick();
        SelfieDetailActivity_ detail = next(grid, SelfieDetailActivity_.class);
        // Pauses and stops the grid as if it were behind the detail screen, so restart and resume
        // later run its return path.
        gridScreen.pause().stop();
        ImageView like = detail.findViewById(R.id.like);
        // An unliked selfie shows the black heart. Its source resource is read from the drawable's
        // shadow.
        assertEquals(R.drawable.ic_heart_black, shadowOf(like.getDrawable()).getCreatedFromResId());
        like.performClick();
        waitFor(() -> like.getVisibility() == View.VISIBLE
                && shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.ic_heart_red);
        assertTrue(visibleText(detail.getWindow().getDecorView()).contains("Vous aimez ce selfie."));
        detail.finish();
        // Returning to the grid must refresh it so the top item shows the new like count.
        gridScreen.restart().resume();

        waitFor(() -> list.getChildCount() > 0
                && ((TextView) list.getChildAt(0).findViewById(R.id.likes)).getText().toString().equals(String.valueOf(likes + 1)));
        assertEquals(owner, ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void mySelfieShowsLikesPointsAndContestResultChart() throws Exception {
        GamingController gaming = GamingController_.getInstance_(RuntimeEnvironment.getApplication());
        // me keeps the first fan's login so the test can sign back in as the owner after a second
        // fan has liked the selfie.
        String me = newFanOnServer();
        gaming.saveSelfie(imageFile(4, 4), "Mon selfie");
        // The selfie id is read back through the controller while the owner is still the current
        // fan.
        String selfieId = gaming.getSelfieUser().getUserSelfie().getSelfie_id();
        newFanOnServer();
        // The like is made by the second fan, created just before.
        gaming.likeSelfie(new LikeSelfieRequest(selfieId));
        signIn(me, "secret9");

        SelfieActivity_ contest = Robolectric.buildActivity(SelfieActivity_.class).setup().get();
        waitFor(() -> contest.findViewById(R.id.mine).getVisibility() == View.VISIBLE);
        contest.findViewById(R.id.mine).performClick();
        SelfieDetailActivity_ mine = next(contest, SelfieDetailActivity_.class);
        // One like from another fan must read as 1 j'aime and earn 2 points. The like button is
        // gone on the fan's own selfie.
        assertEquals("1 j'aime", text(mine, R.id.likes));
        assertEquals("Vous avez gagné 2 points", text(mine, R.id.points));
        assertEquals(View.GONE, mine.findViewById(R.id.like).getVisibility());

        mine.findViewById(R.id.result).performClick();
        SelfieResultActivity_ result = next(mine, SelfieResultActivity_.class);
        waitFor(() -> result.findViewById(R.id.result).getVisibility() == View.VISIBLE);
        // The chart holds two slices: 98 points still needed and 2 earned, which add up to 100.
        assertEquals("Encore 98 points pour le prochain badge", text(result, R.id.rest));
        PieDataSet slices = ((PieChart) result.findViewById(R.id.chart)).getData().getDataSet();
        assertEquals(2, slices.getEntryCount());
        assertEquals(98f, slices.getEntryForIndex(0).getValue(), 0f);
        assertEquals(2f, slices.getEntryForIndex(1).getValue(), 0f);
    }

}
