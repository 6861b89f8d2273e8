/*
 * A Robolectric test that boots the application, starts the activity named by the package's launch
 * intent, and checks the version label on it. It then runs three seconds of main-looper time and
 * passes the result to the next helper from AppTestCase with IntroductionActivity_.
 */
package com.jalnenix.sponsorlive.fanlive;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.view.activity.IntroductionActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestCase {

    @Test
    public void launcherShowsVersionThenIntroductionOnFirstRun() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This fails early if Robolectric did not build the application as Fanlive_.
        assertTrue(app instanceof Fanlive_);
        // The launcher is resolved from the manifest rather than named, so the test follows
        // whichever activity is registered there.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() drives create, start and resume, so the version view exists before it is read.
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals("Fanlive 1.0", ((TextView) splash.findViewById(R.id.version)).getText().toString());
        // Main-looper tasks posted with delays of up to three seconds run here; later ones stay
        // queued.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        next(splash, IntroductionActivity_.class);
    }
}
