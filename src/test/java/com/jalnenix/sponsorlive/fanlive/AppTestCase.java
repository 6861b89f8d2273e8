package com.jalnenix.sponsorlive.fanlive;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.controller.AccountController_;
import com.jalnenix.sponsorlive.fanlive.controller.request.SignUpRequest;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO_;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.view.activity.SignInActivity_;

import org.androidannotations.api.BackgroundExecutor;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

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
        String email = "fan" + System.nanoTime() + "@example.com";
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        AccountController_.getInstance_(RuntimeEnvironment.getApplication()).signUp(new SignUpRequest(email,
                "secret9", "secret9", "Test", "Fan", email.substring(0, 15), "1", "android", "35", "1.0",
                "fcm", "", "imei"), photo);
        return email;
    }

    /** Signs in through the sign-in screen, as a guest does from home; returns the stored user. */
    public static User signIn(String email, String password) {
        SignInActivity_ screen = Robolectric.buildActivity(SignInActivity_.class).setup().get();
        ((EditText) screen.findViewById(R.id.email)).setText(email);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.sign_in).performClick();
        waitFor(screen::isFinishing);
        return LibraryDAO_.getInstance_(RuntimeEnvironment.getApplication()).getUser();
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
