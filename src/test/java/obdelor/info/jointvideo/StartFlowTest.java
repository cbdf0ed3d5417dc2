/*
 * Robolectric checks of the app's opening flow. The splash asks for read and write storage, moves
 * to the start screen about three seconds after a grant, and closes with a long toast on a denial.
 * The start screen's buttons must start the right intents. The landing screen must create the
 * output folder and open both of its screens. Started activities are read one at a time with
 * getNextStartedActivity, so each check first drops any earlier intent it does not test.
 */
package obdelor.info.jointvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import obdelor.info.jointvideo.appdata.activity.LandingActivity;
import obdelor.info.jointvideo.appdata.activity.MyCreationActivity;
import obdelor.info.jointvideo.appdata.mergevideodata.MergeVideoActivity;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Builds and sets up the splash, then discards its first started intent, so later reads see
     * only navigation.
     */
    SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The permission request is itself a started activity.
        shadowOf(splash).getNextStartedActivity();
        return splash;
    }

    @Test
    public void splashAsksForStorageAndOpensStartScreenAfterThreeSecondsWhenGranted() {
        SplashActivity splash = launch();
        // The permission array the splash requested, with read first and write second.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(READ, asked[0]);
        assertEquals(WRITE, asked[1]);

        // Both results are 0, which is PackageManager.PERMISSION_GRANTED.
        splash.onRequestPermissionsResult(124, asked, new int[]{0, 0});
        // Nothing has started after 2900 ms, but something has after 3100 ms in all, so the delay
        // falls between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(StartActivity_SwanApps.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes itself once it has moved on.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithPermissionsHeldOpensStartScreenWithoutAsking() {
        // With both permissions granted before setup, no request is made and the delay alone leads
        // on.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(READ, WRITE);
        SplashActivity splash = launch();
        assertNull(shadowOf(splash).getLastRequestedPermission());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(StartActivity_SwanApps.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashDeniedShowsLongToastAndCloses() {
        SplashActivity splash = launch();
        // Read is granted but write is -1 (PERMISSION_DENIED), and one denial is enough to close.
        splash.onRequestPermissionsResult(124, new String[]{READ, WRITE}, new int[]{0, -1});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("My App cannot run without Storage Permissions."));
        // A duration of 1 is Toast.LENGTH_LONG.
        assertEquals(1, ShadowToast.getLatestToast().getDuration());
        assertTrue(splash.isFinishing());
        // Idling past the three-second delay shows that the denied path never opens the start
        // screen later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void startScreenLinksShareAndStart() {
        StartActivity_SwanApps start = Robolectric.buildActivity(StartActivity_SwanApps.class).setup().get();
        // Each link button starts a view intent; only its data string is compared.
        start.privacyLayout.performClick();
        assertEquals("https://developer.example/privacy", shadowOf(start).getNextStartedActivity().getDataString());
        start.moreLayout.performClick();
        assertTrue(shadowOf(start).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/developer"));

        // No store app can open the market link here.
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
        start.rateLayout.performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());

        // Turned off again, so the share chooser and later starts are recorded without resolution.
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(false);
        start.shareLayout.performClick();
        Intent chooser = shadowOf(start).getNextStartedActivity();
        // The shared text is carried by the intent inside the chooser's EXTRA_INTENT, not by the
        // chooser itself.
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=obdelor.info.jointvideo",
                shared.getStringExtra(Intent.EXTRA_TEXT));

        start.startButton.performClick();
        assertEquals(LandingActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // Back on the start screen must leave it open.
        start.onBackPressed();
        assertFalse(start.isFinishing());
    }

    @Test
    public void landingMakesOutputFolderAndOpensBothScreens() {
        // The folder must be absent first, so the next assert shows that the landing setup creates
        // it.
        assertFalse(TestMedia.outputFolder().exists());
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        assertTrue(TestMedia.outputFolder().isDirectory());
        landing.creationButton.performClick();
        assertEquals(MyCreationActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        landing.joinButton.performClick();
        assertEquals(MergeVideoActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
    }
}
