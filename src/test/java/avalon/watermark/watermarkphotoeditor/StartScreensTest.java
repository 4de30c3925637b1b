/*
 * Tests the splash screen's moving dots and its hand-off to the start screen, then the start
 * screen's Watermark button and its read-permission gate. The splash tests step the main looper's
 * clock, or run the dots' updateRunnable directly, and read activeDot. The permission test checks
 * that no screen opens before a grant, that a denial shows a toast and that a grant opens
 * WPEWaterMarkActivity. nextScreen skips started intents that have no component so that only real
 * screen starts are compared.
 */
package avalon.watermark.watermarkphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    @Test
    public void splashMovesItsDotsThenOpensTheStartScreen() {
        ActivityController<WPESplashActivity> splash =
                Robolectric.buildActivity(WPESplashActivity.class).setup();
        DotsProgressBar dots = splash.get().findViewById(R.id.splash_dots);
        int first = dots.activeDot;
        // After 300 ms of looper time the dot must have moved at least once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNotEquals(first, dots.activeDot);

        // Two more seconds are enough for the splash to start the start screen and finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(WPEStartActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, splash.get().isFinishing());
    }

    @Test
    public void dotBouncesAtBothEndsOfTheRow() {
        WPESplashActivity activity = Robolectric.buildActivity(WPESplashActivity.class).setup().get();
        DotsProgressBar dots = activity.findViewById(R.id.splash_dots);
        StringBuilder path = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            // Each run moves the dot one step. Ten runs give 1,2,3,4 up, 3,2,1,0 down, then 1,2 up
            // again, so the index turns at 4 and at 0.
            dots.updateRunnable.run();
            path.append(dots.activeDot);
        }
        assertEquals("1234321012", path.toString());
    }

    @Test
    public void watermarkButtonOpensTheEditorOnlyWithReadPermission() {
        Application app = RuntimeEnvironment.getApplication();
        WPEStartActivity start = Robolectric.buildActivity(WPEStartActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(start);

        start.findViewById(R.id.start_btnWaterMark).performClick();
        // Without the permission the click only asks for it and starts no screen.
        assertNull(nextScreen(shadow));
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // The request code must be 10, because the results below are sent with that code.
        assertEquals(10, request.requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        // Results are delivered by calling the callback directly; a denial opens nothing and shows
        // the toast.
        start.onRequestPermissionsResult(10, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(nextScreen(shadow));
        assertEquals("Storage permission is mandatory...!", ShadowToast.getTextOfLatestToast());

        start.onRequestPermissionsResult(10, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(WPEWaterMarkActivity.class.getName(), nextScreen(shadow));

        // With the permission already held, the click opens the editor straight away with no
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        start.findViewById(R.id.start_btnWaterMark).performClick();
        assertEquals(WPEWaterMarkActivity.class.getName(), nextScreen(shadow));
    }

    /** The next screen started, past the permission dialog's intent. */
    private static String nextScreen(ShadowActivity shadow) {
        Intent next = shadow.getNextStartedActivity();
        // The permission request is also recorded as a started intent and has no component, so the
        // loop keeps pulling intents until it finds one with a component or runs out.
        while (next != null && next.getComponent() == null) {
            next = shadow.getNextStartedActivity();
        }
        return next == null ? null : next.getComponent().getClassName();
    }
}
