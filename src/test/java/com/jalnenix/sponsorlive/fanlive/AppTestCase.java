package com.jalnenix.sponsorlive.fanlive;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.controller.AccountController_;
import com.jalnenix.sponsorlive.fanlive.controller.request.SignUpRequest;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO_;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.view.activity.SignInActivity_;
import com.jalnenix.sponsorlive.fanlive.view.activity.SignUpActivity_;
import com.jalnenix.sponsorlive.fanlive.view.dialog.LeaguesDialog_;
import com.jalnenix.sponsorlive.fanlive.view.dialog.TeamsDialog_;

import org.androidannotations.api.BackgroundExecutor;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import com.jalnenix.sponsorlive.fanlive.controller.DeviceController_;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController_;
import com.jalnenix.sponsorlive.fanlive.controller.InfoController_;
import com.jalnenix.sponsorlive.fanlive.controller.TeamController_;
import com.jalnenix.sponsorlive.fanlive.controller.interceptor.AddCookiesInterceptor_;
import com.jalnenix.sponsorlive.fanlive.controller.interceptor.OfflineInterceptor_;
import com.jalnenix.sponsorlive.fanlive.controller.interceptor.ReceivedCookiesInterceptor_;
import com.jalnenix.sponsorlive.fanlive.persistence.AccountDAO_;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAdWordsReporter_;
import com.jalnenix.sponsorlive.fanlive.util.GoogleAnalyticsReporter_;
import com.jalnenix.sponsorlive.fanlive.util.Logger_;
import com.jalnenix.sponsorlive.fanlive.util.NetworkAvailability_;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fanserver.FanServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * What every app test shares: the server stand-in on a free port of this machine (reached through
 * the fanlive.server setting, read once where ServerAddresses builds its URLs), the install-time
 * permissions Android grants, and waiting for the app's background and UI-thread work.
 */
public abstract class AppTestCase {

    static {
        if (System.getProperty("fanlive.server") == null) {
            try {
                System.setProperty("fanlive.server", "http://127.0.0.1:" + FanServer.start(0));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The app's process-wide singletons, which Robolectric keeps from one test's application to the next. */
    private static final Class<?>[] SINGLETONS = {AccountController_.class, DeviceController_.class,
            GamingController_.class, InfoController_.class, TeamController_.class, AddCookiesInterceptor_.class,
            OfflineInterceptor_.class, ReceivedCookiesInterceptor_.class, AccountDAO_.class, LibraryDAO_.class,
            GoogleAdWordsReporter_.class, GoogleAnalyticsReporter_.class, Logger_.class, NetworkAvailability_.class};

    /** The next test starts as a new process would: no bean, bus or background task left from this one. */
    @After
    public void endProcess() throws Exception {
        BackgroundExecutor.cancelAll("longtask.", true);
        for (Class<?> type : SINGLETONS) {
            Field instance = type.getDeclaredField("instance_");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @Before
    public void grantInstallPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE);
    }

    /** A new fan account on the server, made through the app's controller as sign-up sends it. */
    public static String newFanOnServer() throws IOException {
        return newFanOnServer("");
    }

    /** The same, signed up with another fan's invitation code. */
    public static String newFanOnServer(String invitationCode) throws IOException {
        String email = "fan" + System.nanoTime() + "@example.com";
        AccountController_.getInstance_(RuntimeEnvironment.getApplication()).signUp(new SignUpRequest(email,
                "secret9", "secret9", "Test", "Fan", email.substring(0, 15), "1", "android", "35", "1.0",
                "fcm", invitationCode, "imei"), imageFile(4, 4));
        return email;
    }

    /** A w x h PNG file, as a gallery holds it. */
    public static File imageFile(int w, int h) throws IOException {
        File file = File.createTempFile("image", ".png");
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Signs in through the sign-in screen, as a guest does from home; returns the stored user. */
    public static User signIn(String email, String password) {
        SignInActivity_ screen = Robolectric.buildActivity(SignInActivity_.class).setup().get();
        ((EditText) screen.findViewById(R.id.email)).setText(email);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.sign_in).performClick();
        waitFor(screen::isFinishing);
        return storedUser();
    }

    /** A new fan, signed up on the server and signed in on this device. */
    public static User newFan() throws IOException {
        return signIn(newFanOnServer(), "secret9");
    }

    /** The server stand-in's record of a user (what the server now holds). */
    public static JsonObject serverUser(String userId) throws Exception {
        Field apiField = FanServer.class.getDeclaredField("api");
        apiField.setAccessible(true);
        Object api = apiField.get(null);
        Field dbField = api.getClass().getDeclaredField("db");
        dbField.setAccessible(true);
        for (JsonElement u : ((JsonObject) dbField.get(api)).getAsJsonArray("users"))
            if (userId.equals(u.getAsJsonObject().get("user_id").getAsString())) return u.getAsJsonObject();
        throw new AssertionError("no user " + userId);
    }

    /** Runs the main looper until the condition holds (background tasks run on real threads). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end)
                    throw new AssertionError("timed out waiting");
                shadowOf(getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(getMainLooper()).idle();
    }

    /** The app's background tasks (those with an id) still queued or running. */
    public static List<?> backgroundTasks() throws Exception {
        Field tasks = BackgroundExecutor.class.getDeclaredField("TASKS");
        tasks.setAccessible(true);
        synchronized (BackgroundExecutor.class) {
            return new ArrayList<>((List<?>) tasks.get(null));
        }
    }

    /** The next activity the app started, created and shown as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null)
            throw new AssertionError("no activity started");
        if (!expected.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("started " + intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Taps the team field, a league in the leagues dialog, then a team in the teams dialog. */
    public static void pickTeam(SignUpActivity_ signUp, int league, int team) {
        // The screen fetches the leagues when it opens.
        waitFor(() -> LibraryDAO_.getInstance_(signUp).getCountryList() != null
                && !LibraryDAO_.getInstance_(signUp).getCountryList().isEmpty());
        signUp.findViewById(R.id.team).performClick();
        shadowOf(getMainLooper()).idle();
        LeaguesDialog_ leagues = shown(signUp, LeaguesDialog_.class);
        RecyclerView leagueList = leagues.getView().findViewById(R.id.list);
        waitFor(() -> leagueList.getChildCount() > league);
        leagueList.getChildAt(league).findViewById(R.id.logo).performClick();
        shadowOf(getMainLooper()).idle();
        TeamsDialog_ teams = shown(signUp, TeamsDialog_.class);
        RecyclerView teamList = teams.getView().findViewById(R.id.list);
        waitFor(() -> teamList.getChildCount() > team);
        teamList.getChildAt(team).findViewById(R.id.logo).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The text of the TextView with that id. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The fragment (or dialog) of that type the activity shows with its view, or null. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && f.isAdded() && !f.isRemoving() && f.getView() != null) return type.cast(f);
        return null;
    }

    /** Waits until the activity shows a fragment (or dialog) of that type, and returns it. */
    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        waitFor(() -> fragment(activity, type) != null);
        return fragment(activity, type);
    }

    public static int rowCount(RecyclerView list) {
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The list's row at the position, the list laid out on a tall screen. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The user stored on this device. */
    public static User storedUser() {
        return LibraryDAO_.getInstance_(RuntimeEnvironment.getApplication()).getUser();
    }

    /** The visible texts of a screen, one a line. */
    public static String visibleText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), out);
    }
}
