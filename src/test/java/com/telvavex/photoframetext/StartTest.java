/*
 * Starts the app the way a launcher does and follows the splash screen's button to the grid frame
 * picker. It also checks that startup set up Calligraphy's default font path.
 */
package com.telvavex.photoframetext;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/** Starts the app as a launcher does and opens the frame picker from the splash. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherStartsSplashWhoseButtonOpensSelectFrame() throws Exception {
        // The launch intent comes from the manifest's launcher entry, and its class is loaded by
        // name, so the test follows whatever activity the manifest marks as the entry point.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.telvavex.photoframetext");
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        assertEquals("fonts/DidactGothic.ttf", CalligraphyConfig.get().getFontPath());

        // The button is taken to be the first child of the layout's root view inside the content
        // frame, so this step depends on the order of views in the splash layout.
        ViewGroup content = splash.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();

        assertEquals(SelectFrame.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
