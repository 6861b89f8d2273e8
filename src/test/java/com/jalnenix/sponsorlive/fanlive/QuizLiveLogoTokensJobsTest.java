/*
 * The tests open the game hub's quiz entries and answer every question right from the same data
 * file the server reads, through answers(). They then check that the result screen, the stored
 * user and the server agree on points and tokens. The token tests claim free tokens from the home
 * dialog and from the buy screen, including closing the dialog mid-claim. They also check that a
 * fan without tokens is offered only buying, and that an unpaid purchase credits nothing. hub and
 * shop return a screen only after its loads end, and serverUser reads the server's account for the
 * comparisons.
 */
package com.jalnenix.sponsorlive.fanlive;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnenix.sponsorlive.fanlive.controller.AccountController_;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController_;
import com.jalnenix.sponsorlive.fanlive.controller.enumeration.ResponseStatus;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.view.activity.BuyActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.GamingActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.MainActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.QuizLiveActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.QuizLiveResultActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.QuizLogoActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.QuizLogoIntroActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.QuizLogoResultActivity_;
import com.jalnenix.sponsorlive.fanlive.view.dialog.FreeTokenDialog;
import com.jalnenix.sponsorlive.fanlive.view.dialog.PlayDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game hub's true/false and shirt quizzes, and getting tokens (free and bought), run as a fan
 * reaches them against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizLiveLogoTokensJobsTest extends AppTestCase {

    @Test
    public void trueFalseQuizFromGameHubSavesScoreWithPerfectBonus() throws Exception {
        newFan();
        GamingActivity_ hub = hub();

        hub.findViewById(R.id.yes_no).performClick();
        // The true/false entry opens the play dialog first. Its play button starts the quiz and is
        // part of the dialog's own view tree.
        PlayDialog dialog = shown(hub, PlayDialog.class);
        dialog.getDialog().findViewById(R.id.play).performClick();
        QuizLiveActivity_ quiz = next(hub, QuizLiveActivity_.class);
        // The quiz shows its content only after its questions have loaded.
        waitFor(() -> quiz.findViewById(R.id.contain).getVisibility() == View.VISIBLE);

        // Keyed by question text, so each shown question finds its right answer.
        Map<String, String> answers = answers();
        for (int i = 1; i <= 5; i++) {
            assertEquals("Question " + i + " / 5", text(quiz, R.id.current));
            String answer = answers.get(text(quiz, R.id.question_wi));
            // "OUI" picks the yes button, and any other answer picks no.
            quiz.findViewById("OUI".equals(answer) ? R.id.reponse_yes_wi : R.id.reponse_no_wi).performClick();
            shadowOf(getMainLooper()).idle();
            // After the tap, the clock moves on one second so the delayed move to the next
            // question runs.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
            // The hub's 10 s poll may fire here; it ends before the save, so it can't store old tokens after it.
            waitFor(() -> backgroundTasks().isEmpty());
        }
        // After the fifth answer the quiz finishes itself and starts its result screen.
        assertTrue(quiz.isFinishing());

        QuizLiveResultActivity_ result = next(quiz, QuizLiveResultActivity_.class);
        waitFor(() -> result.findViewById(R.id.result).getVisibility() == View.VISIBLE);
        assertEquals("35 pts", text(result, R.id.score));
        assertEquals(35, (int) storedUser().getPoints());
        assertEquals(35, (int) serverUser().getPoints());
        // The save updates tokens too, and both copies must match.
        assertEquals(serverUser().getTotal_token(), storedUser().getTotal_token());

        result.findViewById(R.id.play).performClick();
        // Replaying from the result opens the play dialog again. Its play button finishes the
        // result screen and starts a new quiz.
        shown(result, PlayDialog.class).getDialog().findViewById(R.id.play).performClick();
        assertTrue(result.isFinishing());
        QuizLiveActivity_ again = next(result, QuizLiveActivity_.class);
        waitFor(() -> again.findViewById(R.id.contain).getVisibility() == View.VISIBLE);
    }

    @Test
    public void shirtQuizFromGameHubSavesScore() throws Exception {
        newFan();
        GamingActivity_ hub = hub();

        hub.findViewById(R.id.quiz_logo).performClick();
        QuizLogoIntroActivity_ intro = next(hub, QuizLogoIntroActivity_.class);
        // The intro finishes itself as it starts the quiz.
        intro.findViewById(R.id.play).performClick();
        assertTrue(intro.isFinishing());
        QuizLogoActivity_ quiz = next(intro, QuizLogoActivity_.class);
        waitFor(() -> quiz.findViewById(R.id.contain).getVisibility() == View.VISIBLE);

        Map<String, String> answers = answers();
        int[] choices = {R.id.reponse_text1, R.id.reponse_text2, R.id.reponse_text3, R.id.reponse_text4};
        int[] layouts = {R.id.reponse_layout1, R.id.reponse_layout2, R.id.reponse_layout3, R.id.reponse_layout4};
        // The shirt quiz's number of questions is not fixed here. The loop runs until the quiz
        // finishes, numbering questions from 1.
        for (int i = 1; !quiz.isFinishing(); i++) {
            assertEquals("Question " + i, text(quiz, R.id.current));
            // A TreeSet sorts the four choices, so the key matches the one answers() built
            // whatever order the screen shows. For example, D, A, C, B shown gives "[A, B, C, D]".
            Set<String> shown = new TreeSet<>();
            for (int id : choices) shown.add(text(quiz, id));
            String right = answers.get(shown.toString());
            assertNotNull("choices " + shown, right);
            // The layout at the same index as the text holding the right answer is the view that
            // takes the click.
            for (int c = 0; c < 4; c++)
                if (right.equals(text(quiz, choices[c]))) quiz.findViewById(layouts[c]).performClick();
            shadowOf(getMainLooper()).idle();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
            // The hub's 10 s poll may fire here; it ends before the save, so it can't store old tokens after it.
            waitFor(() -> backgroundTasks().isEmpty());
        }

        QuizLogoResultActivity_ result = next(quiz, QuizLogoResultActivity_.class);
        waitFor(() -> result.findViewById(R.id.result).getVisibility() == View.VISIBLE);
        assertEquals("15 pts", text(result, R.id.score));
        assertEquals(15, (int) storedUser().getPoints());
        assertEquals(15, (int) serverUser().getPoints());
        assertEquals(serverUser().getTotal_token(), storedUser().getTotal_token());
        // Also checks the ad on the result screen, with the helper from FeedJobsTest.
        FeedJobsTest.clickResultAd(result);
    }

    @Test
    public void withoutTokensTheShirtQuizOffersOnlyBuyingThem() throws Exception {
        // A fan created on the server only; the returned email is used to sign in.
        String email = newFanOnServer();
        GamingController_ games = GamingController_.getInstance_(RuntimeEnvironment.getApplication());
        while (games.getQuestionsLogo().getResponseStatus() == ResponseStatus.SUCCESS) ;
        assertEquals(0, (int) signIn(email, "secret9").getTotal_token());
        GamingActivity_ hub = hub();

        hub.findViewById(R.id.quiz_tshirt).performClick();
        PlayDialog dialog = shown(hub, PlayDialog.class);
        // With no tokens, the dialog hides play and leaves buying as the only way on.
        assertEquals(View.GONE, dialog.getDialog().findViewById(R.id.play).getVisibility());
        dialog.getDialog().findViewById(R.id.buy).performClick();
        shop(next(hub, BuyActivity_.class));
    }

    @Test
    public void freeTokensClaimedFromHomeDialog() throws Exception {
        int before = newFan().getTotal_token();
        MainActivity_ home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        FreeTokenDialog dialog = shown(home, FreeTokenDialog.class);

        dialog.getDialog().findViewById(R.id.confirm).performClick();
        // The dialog counts as closed when it is gone or no longer showing.
        waitFor(() -> dialog.getDialog() == null || !dialog.getDialog().isShowing());
        assertEquals("Achat de 5 jetons effectué avec succès !", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 5, (int) storedUser().getTotal_token());
        assertEquals(before + 5, (int) serverUser().getTotal_token());
        assertEquals("" + (before + 5), text(home, R.id.tokens));
        // Claiming clears the fan's free-token flag in the local store.
        assertEquals(false, storedUser().getFree_tokens());
        RecyclerView feed = (RecyclerView) home.findViewById(R.id.list);
        // The home feed still loads after the claim.
        waitFor(() -> feed.getAdapter().getItemCount() > 0);
    }

    @Test
    public void freeTokensDialogClosedWhileClaimingStillCreditsThem() throws Exception {
        int before = newFan().getTotal_token();
        MainActivity_ home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        FreeTokenDialog dialog = shown(home, FreeTokenDialog.class);

        dialog.getDialog().findViewById(R.id.confirm).performClick();
        // The dialog is dismissed right after confirming, and pending fragment transactions run so
        // it is really removed while the claim is in flight.
        dialog.dismiss();
        home.getSupportFragmentManager().executePendingTransactions();
        // The claim runs in the background. Its result is posted to the main thread, hence the
        // idle after the tasks end.
        waitFor(() -> backgroundTasks().isEmpty());
        shadowOf(getMainLooper()).idle();
        assertEquals(before + 5, (int) storedUser().getTotal_token());
    }

    @Test
    public void freeTokensClaimedOnBuyScreen() throws Exception {
        int before = newFan().getTotal_token();
        GamingActivity_ hub = hub();
        hub.findViewById(R.id.buy_tokens).performClick();
        BuyActivity_ buy = shop(next(hub, BuyActivity_.class));
        // The free-token offer is shown on the buy screen before it is claimed.
        assertEquals(View.VISIBLE, buy.findViewById(R.id.token_layout).getVisibility());

        buy.findViewById(R.id.buy).performClick();
        // The offer hides once the claim succeeds, and a snackbar reports it.
        waitFor(() -> buy.findViewById(R.id.token_layout).getVisibility() == View.GONE);
        assertEquals("Achat de 5 jetons effectué avec succès !", text(buy, android.support.design.R.id.snackbar_text));
        assertEquals("" + (before + 5), text(buy, R.id.tokens));
        assertEquals(before + 5, (int) storedUser().getTotal_token());
        assertEquals(before + 5, (int) serverUser().getTotal_token());
    }

    @Test
    public void tokenPacksListedAndUnpaidPurchaseCreditsNothing() throws Exception {
        int before = newFan().getTotal_token();
        GamingActivity_ hub = hub();
        hub.findViewById(R.id.buy_tokens).performClick();
        BuyActivity_ buy = shop(next(hub, BuyActivity_.class));
        RecyclerView list = (RecyclerView) buy.findViewById(R.id.list);
        // Two token packs are listed under the first tab.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Jetons", ((TabLayout) buy.findViewById(R.id.tabs)).getTabAt(0).getText());
        assertEquals("10 jetons\n0,99 €\nAcheter\n", visibleText(list.getChildAt(0)));

        // Buying a pack starts the purchase, but no payment completes in this test.
        list.getChildAt(0).findViewById(R.id.buy).performClick();
        shadowOf(getMainLooper()).idle();
        // A half-second pause gives any background reply time to arrive before the final idle. The
        // token count must stay unchanged.
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertEquals(before, (int) storedUser().getTotal_token());
        assertEquals(before, (int) serverUser().getTotal_token());
        assertEquals("" + before, text(buy, R.id.tokens));
    }

    // ------------------------------------------------------------------ helpers

    /** The game hub, once it shows the fan's tournament score (its loads are done). */
    private static GamingActivity_ hub() {
        GamingActivity_ hub = Robolectric.buildActivity(GamingActivity_.class).setup().get();
        // A score ending in "pts" means the tournament info has loaded. No background tasks left
        // means no load can still overwrite what the test stores.
        waitFor(() -> text(hub, R.id.score).endsWith("pts") && backgroundTasks().isEmpty());
        return hub;
    }

    /** The buy screen, once it shows the fan and the token packs. */
    private static BuyActivity_ shop(BuyActivity_ buy) {
        // The list is looked up each time, because it may not exist until the packs load.
        waitFor(() -> buy.findViewById(R.id.profile).getVisibility() == View.VISIBLE
                && buy.findViewById(R.id.list) != null && ((RecyclerView) buy.findViewById(R.id.list)).getChildCount() > 0);
        return buy;
    }

    /** The signed-in user as the server now holds it. */
    private static User serverUser() {
        // Unlike the calls in the profile tests, getUserDetails is called here with no user id,
        // for the signed-in fan.
        return AccountController_.getInstance_(RuntimeEnvironment.getApplication()).getUserDetails().getUser();
    }

    /** Question text, and the sorted choices of a four-choice question, to right answer, as the data file of the server stand-in gives them. */
    private static Map<String, String> answers() throws IOException {
        Map<String, String> out = new HashMap<>();
        // The path comes from the fanserver.data system property and defaults to the repository's
        // data file. The reader closes at the end of the block.
        try (Reader in = new FileReader(System.getProperty("fanserver.data", "stubs/server/data.json"))) {
            for (JsonElement e : new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                // Each question is stored twice with the same right answer. One key is its text,
                // for the true/false quiz, and the other is its sorted choices, for the shirt
                // quiz.
                String right = q.get("correct_answer").getAsString();
                out.put(q.get("question").getAsString(), right);
                Set<String> choices = new TreeSet<>();
                for (String k : new String[]{"correct_answer", "wrong_answer", "wrong_answer1", "wrong_answer2"})
                    choices.add(q.get(k).getAsString());
                // Repeated choices merge in this set just as they do in the set the shirt quiz
                // builds from the screen, so both keys still match.
                out.put(choices.toString(), right);
            }
        }
        return out;
    }
}
