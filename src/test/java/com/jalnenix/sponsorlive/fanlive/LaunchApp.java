package com.jalnenix.sponsorlive.fanlive;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, not a test (README): launches the manifest's launcher activity under
 * Robolectric, lets it move on as on a device, and prints each screen that shows with its text.
 * Run with -Dfanlive.server=http://127.0.0.1:PORT to use a server stand-in started beforehand.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp extends AppTestCase {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        for (int i = 0; i < 3 && intent != null; i++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            screen = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
            Thread.sleep(1500);
            shadowOf(getMainLooper()).idle();
            System.out.println("=== " + type.getSimpleName() + " (server " + System.getProperty("fanlive.server") + ")");
            System.out.println(visibleText(screen.getWindow().getDecorView()));
            intent = shadowOf(screen).getNextStartedActivity();
        }
    }
}
