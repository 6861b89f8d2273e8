/*
 * Inflates every layout file found under the app's layout resource folder with the app theme
 * applied. Each result must be non-null, and the failure message names the layout.
 */
package com.jalnenix.sponsorlive.fanlive;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest extends AppTestCase {

    @Test
    public void everyLayoutOfTheAppInflatesWithTheAppTheme() throws Exception {
        Context themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // The path is relative to the working directory the tests run from.
        String[] layouts = new File("src/main/res/layout").list();
        for (String file : layouts) {
            // Drops the .xml extension to get the resource name. The matching static field of
            // R.layout is then read by reflection, so a file without a field throws
            // NoSuchFieldException.
            String name = file.substring(0, file.length() - ".xml".length());
            int id = R.layout.class.getField(name).getInt(null);
            assertNotNull(name, LayoutInflater.from(themed).inflate(id, new FrameLayout(themed), false));
        }
    }
}
