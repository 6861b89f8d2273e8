/*
 * Drives the fan app's game screens end to end under Robolectric, starting from the home screen
 * and following each started activity, dialog and push notification as a user would. Every test
 * except the guest flow signs in or creates a fan first, because the hub, scores and badges come
 * from that account. Time is moved by idling the main looper, which both lets loaded data reach
 * the screens and runs the quiz countdowns. The private helpers chain in a fixed order: hub, mode
 * choice, theme choice, then answering. Points earned in one step, such as the 35 from the solo
 * quiz, carry into later assertions in the same test.
 */
package com.jalnenix.sponsorlive.fanlive;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.view.activity.GamingActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.MainActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.SignInActivity_;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.jalnenix.sponsorlive.fanlive.controller.AccountController_;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetQuestionsDuelResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetQuestionsSoloResponse;
import com.jalnenix.sponsorlive.fanlive.receiver.FirebasePushService;
import com.jalnenix.sponsorlive.fanlive.view.activity.QuizDuelActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.QuizDuelResultActivity_;
import com.google.firebase.messaging.RemoteMessage;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Question;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Theme;
import com.jalnenix.sponsorlive.fanlive.view.activity.BadgeActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.GamingModeActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.QuizSoloActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.QuizSoloResultActivity_;
import com.jalnenix.sponsorlive.fanlive.view.dialog.GiftDialog;
import com.jalnenix.sponsorlive.fanlive.view.dialog.PlayDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameJobsTest extends AppTestCase {

    /** Home's game button opens the hub with the tournament, my score and tokens, the prizes and my badges. */
    @Test
    public void gameHubShowsTournamentScorePrizesAndBadges() {
        signIn("karim@example.com", "secret1");
        GamingActivity_ hub = openHub();
        RecyclerView prizes = hub.findViewById(R.id.list);
        RecyclerView badges = hub.findViewById(R.id.badges);
        TextView score = hub.findViewById(R.id.score);
        // The lists and the score fill in after loading, so all three are awaited together;
        // reading text earlier could see empty adapters or a score without its "pts" suffix.
        waitFor(() -> prizes.getAdapter().getItemCount() == 3 && badges.getAdapter().getItemCount() == 2
                && score.getText().toString().endsWith("pts"));
        String shown = visibleText(hub.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Tournoi : Tournoi du mois"));
        assertTrue(shown, shown.contains("karim75"));
        assertEquals("120 pts", score.getText().toString());
        assertEquals("12", text(hub, R.id.tokens));

        hub.findViewById(R.id.header).performClick();
        next(hub, BadgeActivity_.class);

        // The first prize row opens a gift dialog whose text names the prize and its rank.
        row(prizes, 0).performClick();
        String gift = visibleText(shown(hub, GiftDialog.class).getDialog().getWindow().getDecorView());
        assertTrue(gift, gift.contains("Console de jeux") && gift.contains("1er"));
    }

    /** A guest sees the sign-in invitation and is sent to sign in. */
    @Test
    public void gameHubSendsGuestToSignIn() {
        // No sign-in happens here, so the hub is opened as a guest.
        GamingActivity_ hub = openHub();
        View guest = hub.findViewById(R.id.guest);
        assertEquals(View.VISIBLE, guest.getVisibility());
        // The quiz button is tapped as a guest; the next screen is sign-in rather than the mode
        // chooser.
        hub.findViewById(R.id.quiz).performClick();
        next(hub, SignInActivity_.class);
    }

    /** A solo quiz on a theme, all answers right, saves 35 points; the hub shows them and the badge won. */
    @Test
    public void soloQuizSavesScoreAndUpdatesPoints() throws Exception {
        // A fresh fan is used, so the 35 points and the single badge checked below can only come
        // from this quiz.
        User fan = newFan();
        GamingActivity_ hub = openHub();
        // Each soloQuiz call in this class follows this same wait for the tournament title on the
        // hub.
        waitFor(() -> text(hub, R.id.title).contains("Tournoi du mois"));
        QuizSoloResultActivity_ result = soloQuiz(hub);
        assertEquals("35 pts", text(result, R.id.score));
        // The chart's first two slices are 65 and 35, summing to 100; the second equals the 35
        // points scored.
        PieDataSet slices = ((PieChart) result.findViewById(R.id.chart)).getData().getDataSet();
        assertEquals(65f, slices.getEntryForIndex(0).getValue(), 0f);
        assertEquals(35f, slices.getEntryForIndex(1).getValue(), 0f);
        // The score is checked both in local storage and in the account controller's user, so the
        // save has to update both.
        assertEquals(35, storedUser().getPoints());
        assertEquals(35, AccountController_.getInstance_(result).getUserDetails().getUser().getPoints());
        // Replay opens a play dialog for the same tournament instead of starting a quiz at once.
        result.findViewById(R.id.play).performClick();
        String replay = visibleText(shown(result, PlayDialog.class).getDialog().getWindow().getDecorView());
        assertTrue(replay, replay.contains("Réponds aux questions") && replay.contains("Tournoi du mois"));

        // The hub opened before the quiz is still alive, and its badge list grows to the one badge
        // this quiz won.
        RecyclerView badges = hub.findViewById(R.id.badges);
        waitFor(() -> badges.getAdapter().getItemCount() == 1);
        // The score text is only read once storage holds 35, because a poll sent before the save
        // may answer late with the old score.
        waitForStoredPoints(hub, 35);
        assertEquals("35 pts", text(hub, R.id.score));
    }

    /** Home shows my won badges; its badge button opens all badges with their progress. */
    @Test
    public void badgesShowProgress() {
        signIn("karim@example.com", "secret1");
        MainActivity_ home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        RecyclerView won = home.findViewById(R.id.badges);
        // Home lists only the 2 won badges, while the badge screen below lists all 6.
        waitFor(() -> won.getAdapter().getItemCount() == 2);
        home.findViewById(R.id.badges_layout).performClick();
        BadgeActivity_ screen = next(home, BadgeActivity_.class);
        RecyclerView list = screen.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        // Measuring and laying out at 1000 by 4000 pixels gives the list room for all six rows
        // before visibleText reads the screen.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        String shown = visibleText(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("karim75"));
        // Each badge shows its title, goal, token reward and progress percentage, one per line in
        // that order.
        assertTrue(shown, shown.contains("Expert\nAtteindre 500 points\n+10 jetons\n36%"));
        assertTrue(shown, shown.contains("Pronostiqueur\nFaire 5 pronostics\n+3 jetons\n20%"));
    }

    /** An answer in the last second moves on once; a timed-out last question scores nothing, and the result still replays the theme. */
    @Test
    public void soloQuizTimedOutLastQuestionThenReplay() throws Exception {
        newFan();
        GamingActivity_ hub = openHub();
        waitFor(() -> text(hub, R.id.title).contains("Tournoi du mois"));
        QuizSoloActivity_ quiz = openSolo(hub);
        GetQuestionsSoloResponse questions = (GetQuestionsSoloResponse) quiz.getIntent().getSerializableExtra("soloResponse");
        // The first answer comes in the countdown's last second, so the countdown must not move on too.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(17500));
        answer(quiz, questions.getQuestions().subList(0, 1), 1);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Had the expiring countdown also moved on, the screen would have skipped to Question 3.
        assertEquals("Question 2", text(quiz, R.id.current));
        // Every index in this three-question sublist is below 3, so all three are answered
        // rightly, four right answers in all.
        answer(quiz, questions.getQuestions().subList(1, 4), 3);
        // The last question is left unanswered; 23 s of idling lets its countdown run out and the
        // result screen open.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(23));
        QuizSoloResultActivity_ result = next(quiz, QuizSoloResultActivity_.class);
        waitFor(() -> result.findViewById(R.id.result).getVisibility() == View.VISIBLE);
        // Four right answers and one timed out give 20 points, against 35 when all are answered
        // rightly in the other tests.
        assertEquals("20 pts", text(result, R.id.score));

        result.findViewById(R.id.play).performClick();
        PlayDialog replay = shown(result, PlayDialog.class);
        String shown = visibleText(replay.getDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("Réponds aux questions") && shown.contains("Tournoi du mois"));
        // Playing from the replay dialog starts the solo quiz again, and the theme carried in its
        // intent is the same first theme, id "1".
        replay.getDialog().findViewById(R.id.play).performClick();
        // The quiz screen starts some time after the click, so the next started activity is polled
        // before next reads it.
        waitFor(() -> shadowOf(result).peekNextStartedActivity() != null);
        QuizSoloActivity_ again = next(result, QuizSoloActivity_.class);
        assertEquals("1", ((Theme) again.getIntent().getSerializableExtra("theme")).getTheme_id());
    }

    /** Two fans duel on a theme; the second sees both results, the first gets them by push. */
    @Test
    public void duelSavedAndResultPushedToFirstFan() throws Exception {
        User first = newFan();
        // The first fan duels alone with 3 right answers, so the result shows only their side,
        // "---" for the opponent and the result0 view.
        QuizDuelResultActivity_ waiting = duel(3);
        assertEquals(first.getPseudo(), text(waiting, R.id.name1));
        assertEquals("3 pts", text(waiting, R.id.score1));
        assertEquals("15 s", text(waiting, R.id.time1));
        assertEquals("---", text(waiting, R.id.name2));
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.result0).getVisibility());

        // A second fan is created and plays next; their result pairs them with the first fan as
        // opponent.
        User second = newFan();
        QuizDuelResultActivity_ done = duel(5);
        assertEquals(second.getPseudo(), text(done, R.id.name1));
        assertEquals(first.getPseudo(), text(done, R.id.name2));
        assertEquals("3 pts", text(done, R.id.score2));
        // With 5 right against 3 the second fan wins and earns 50, while the loser earns 25.
        assertEquals("Bravo, vous gagnez 50 points !", text(done, R.id.result1));
        assertEquals("Votre adversaire gagne 25 points.", text(done, R.id.result2));
        // Both fans also keep the 35 points from the solo quiz that duel plays first: 35 + 50 = 85
        // for the winner, and 35 + 25 = 60 for the loser, read back from the server by user id.
        assertEquals(35 + 50, AccountController_.getInstance_(done).getUserDetails().getUser().getPoints());
        assertEquals(35 + 25, serverUser(first.getUser_id()).get("points").getAsInt());

        // The push payload mirrors the finished duel: winner "2" is gamer2, the second fan, and
        // the counts 3 and 5 and the first fan's 15 s match what was played.
        Map<String, String> data = new HashMap<>();
        data.put("NOTIF_ID", "NOTIF_QUIZ_DUO");
        data.put("winner", "2");
        data.put("points_to_win", "50");
        data.put("details", "{\"gamer1\":{\"user_id\":\"" + first.getUser_id() + "\",\"pseudo\":\"" + first.getPseudo()
                + "\"},\"gamer2\":{\"user_id\":\"" + second.getUser_id() + "\",\"pseudo\":\"" + second.getPseudo()
                + "\"},\"correct_g1\":3,\"correct_g2\":5,\"time_g1\":15,\"time_g2\":12}");
        FirebasePushService service = Robolectric.buildService(FirebasePushService.class).create().get();
        // Calling onMessageReceived directly posts the same notification a delivered push would.
        service.onMessageReceived(new RemoteMessage(data, new RemoteMessage.Notification("Duel", "Votre duel est fini")));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Duel", shadowOf(notification).getContentTitle().toString());
        // The notification's content intent is unwrapped and launched, as tapping the notification
        // would.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        QuizDuelResultActivity_ pushed = Robolectric.buildActivity(QuizDuelResultActivity_.class, opens).setup().get();
        assertEquals(first.getPseudo(), text(pushed, R.id.name1));
        assertEquals("15 s", text(pushed, R.id.time1));
        assertEquals(second.getPseudo(), text(pushed, R.id.name2));
        // From the first fan's side the pushed screen lists them first and reports the loss with
        // 25 points, though the payload's points_to_win is 50.
        assertEquals("Perdu ! Vous gagnez 25 points.", text(pushed, R.id.result1));
    }

    /** The signed-in fan earns 35 tournament points with a solo quiz, then plays a duel on the first theme. */
    private static QuizDuelResultActivity_ duel(int right) {
        GamingActivity_ hub = openHub();
        waitFor(() -> text(hub, R.id.title).contains("Tournoi du mois"));
        // The solo quiz gives the fan 35 points, and the duel only starts once storage holds them.
        soloQuiz(hub);
        waitForStoredPoints(hub, 35);
        GamingModeActivity_ mode = openMode(hub);
        mode.findViewById(R.id.duel).performClick();
        QuizDuelActivity_ quiz = pickTheme(mode, QuizDuelActivity_.class);
        GetQuestionsDuelResponse questions = (GetQuestionsDuelResponse) quiz.getIntent().getSerializableExtra("duelResponse");
        // The first right questions get the correct option and the rest a wrong one.
        answer(quiz, questions.getQuestions(), right);
        QuizDuelResultActivity_ result = next(quiz, QuizDuelResultActivity_.class);
        // The content view is awaited because the result fills in after the screen opens.
        waitFor(() -> result.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        return result;
    }

    /** A solo quiz on the first theme from the hub, every answer right; returns the shown result. */
    private static QuizSoloResultActivity_ soloQuiz(GamingActivity_ hub) {
        QuizSoloActivity_ quiz = openSolo(hub);
        GetQuestionsSoloResponse questions = (GetQuestionsSoloResponse) quiz.getIntent().getSerializableExtra("soloResponse");
        // Five right answers cover every question only while a solo quiz has at most five; any
        // beyond the fifth would be answered wrongly.
        answer(quiz, questions.getQuestions(), 5);
        QuizSoloResultActivity_ result = next(quiz, QuizSoloResultActivity_.class);
        // The result view is awaited because the score fills in after the screen opens.
        waitFor(() -> result.findViewById(R.id.result).getVisibility() == View.VISIBLE);
        return result;
    }

    /** The solo quiz on the first theme, opened from the hub. */
    private static QuizSoloActivity_ openSolo(GamingActivity_ hub) {
        GamingModeActivity_ mode = openMode(hub);
        // Solo mode is chosen before the theme; duel tests instead tap the duel button before
        // pickTheme.
        mode.findViewById(R.id.solo).performClick();
        return pickTheme(mode, QuizSoloActivity_.class);
    }

    /**
     * Taps the hub's quiz button and returns the mode chooser it starts; for a guest the same tap
     * leads to sign-in, so callers need a fan.
     */
    private static GamingModeActivity_ openMode(GamingActivity_ hub) {
        hub.findViewById(R.id.quiz).performClick();
        return next(hub, GamingModeActivity_.class);
    }

    /** Taps the first theme and plays from the dialog; returns the quiz screen that opens. */
    private static <T extends AppCompatActivity> T pickTheme(GamingModeActivity_ mode, Class<T> quiz) {
        RecyclerView themes = mode.findViewById(R.id.list);
        waitFor(() -> themes.getAdapter().getItemCount() > 0);
        // The click goes to the row's logo view, which opens the play dialog for that theme.
        row(themes, 0).findViewById(R.id.logo).performClick();
        View play = shown(mode, PlayDialog.class).getDialog().findViewById(R.id.play);
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        // The quiz screen starts some time after the click, so it is polled before next reads it.
        waitFor(() -> shadowOf(mode).peekNextStartedActivity() != null);
        return next(mode, quiz);
    }

    /**
     * LAYOUTS and TEXTS are index-aligned: TEXTS[k] is the label inside the clickable answer area
     * LAYOUTS[k], for the four answer slots.
     */
    private static final int[] LAYOUTS = {R.id.reponse_layout1_wi, R.id.reponse_layout2_wi, R.id.reponse_layout3_wi, R.id.reponse_layout4_wi};
    private static final int[] TEXTS = {R.id.reponse_text1_wi, R.id.reponse_text2_wi, R.id.reponse_text3_wi, R.id.reponse_text4_wi};

    /** Answers the questions in turn, the first {@code right} of them rightly, a few seconds each. */
    private static void answer(AppCompatActivity quiz, List<Question> questions, int right) {
        for (int i = 0; i < questions.size(); i++) {
            // Idling 3 s before each click lets the question show and counts toward the answer
            // time, so each question takes 4.1 s of looper time in all.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
            String correct = questions.get(i).getCorrect_answer();
            for (int k = 0; k < 4; k++) {
                boolean isCorrect = text(quiz, TEXTS[k]).equals(correct);
                // Because < binds tighter than ==, this compares isCorrect with i < right:
                // questions below right get the correct slot, later ones the first slot that is
                // not correct. With right 3 on five questions, questions 0 to 2 are right and 3
                // and 4 wrong. If no slot qualifies, nothing is clicked and the countdown decides.
                if (isCorrect == i < right) {
                    quiz.findViewById(LAYOUTS[k]).performClick();
                    break;
                }
            }
            // The 1.1 s pause lets the quiz move on before the next question's slots are read.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        }
    }

    /**
     * Builds a new home screen and taps its game button, so each call yields a new hub and state
     * carried between calls lives in storage.
     */
    private static GamingActivity_ openHub() {
        MainActivity_ home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        home.findViewById(R.id.game).performClick();
        return next(home, GamingActivity_.class);
    }

    /**
     * A poll of the hub sent before a quiz was saved may answer late with the old score; the next
     * poll, 10 s on, brings the new one.
     */
    private static void waitForStoredPoints(GamingActivity_ hub, int points) {
        waitFor(() -> {
            // Nothing is decided while background work is still pending, since a check then could
            // see a stale value.
            if (!backgroundTasks().isEmpty()) return false;
            User stored = storedUser();
            // A missing tournament entry counts as not yet saved.
            if (stored.getUserTournament() != null && stored.getUserTournament().getPoints() == points) return true;
            // Advancing 10 s brings the hub's next poll, and waitFor checks again afterwards.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
            return false;
        });
    }

}
