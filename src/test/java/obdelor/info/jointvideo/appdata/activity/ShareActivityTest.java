/*
 * Robolectric checks of the screen shown after an export. It previews the video with a seek bar,
 * time labels and a play/pause icon, shares the file through a FileProvider to named apps or a
 * chooser, shows toasts when an app or the file is missing, and leads home or to the saved list.
 * Each test builds the activity through controller, which first clears the provider's root cache
 * and then makes a one-second clip passed as VIDEO_PATH.
 */
package obdelor.info.jointvideo.appdata.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import obdelor.info.jointvideo.R;
import obdelor.info.jointvideo.TestMedia;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    File video;

    ActivityController<ShareActivity> controller() throws Exception {
        // FileProvider keeps its roots in a static cache, which would hold an earlier test's folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The path is kept in the field so share checks can compare byte counts with the file.
        video = TestMedia.clip("video-1.mp4", 160, 120, 1);
        return Robolectric.buildActivity(ShareActivity.class,
                new Intent().putExtra("VIDEO_PATH", video.getPath())).setup();
    }

    /**
     * The resource id the current drawable was created from, which tells the play and pause icons
     * apart.
     */
    int icon(ShareActivity activity) {
        return shadowOf(activity.playPauseButton.getDrawable()).getCreatedFromResId();
    }

    /**
     * Clicks the button and returns the intent that the click started, or null if it started none.
     */
    Intent shared(ShareActivity activity, View button) {
        button.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    void assertSharesFile(Intent intent, String packageName) throws Exception {
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("video/*", intent.getType());
        // An expected null means no package is set, as for the intent inside the chooser.
        assertEquals(packageName, intent.getPackage());
        Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority shows the Uri comes from the app's FileProvider and not from a plain file
        // path.
        assertEquals("obdelor.info.jointvideo.provider", stream.getAuthority());
        // Reading through the resolver proves the provider serves the whole file, since the byte
        // count must equal the file length.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(stream)) {
            assertEquals(video.length(), in.readAllBytes().length);
        }
    }

    @Test
    public void previewFollowsVideoAndPlayPause() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects each MediaPlayer shadow as it is created, in order, so the first one can be
        // checked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ActivityController<ShareActivity> controller = controller();
        ShareActivity activity = controller.get();
        // The player that only reads the size is released at once.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        ShadowVideoView videoView = shadowOf(activity.videoView);
        // The duration is set by hand to 65000 ms; the 20 ms idle lets posted updates run, so the
        // asserts expect max 65000, progress 3000, and labels 00:03 and 01:05.
        videoView.setDuration(65000);
        shadowOf(activity.seekBar).getOnSeekBarChangeListener().onProgressChanged(activity.seekBar, 3000, true);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        assertEquals(65000, activity.seekBar.getMax());
        assertEquals(3000, activity.seekBar.getProgress());
        assertEquals("00:03", activity.startTime.getText().toString());
        assertEquals("01:05", activity.endTime.getText().toString());

        activity.playPauseButton.performClick();
        assertEquals(R.drawable.pause, icon(activity));
        assertEquals(ShadowVideoView.START, videoView.getCurrentVideoState());
        // Pausing the activity must pause the video and bring back the play icon.
        controller.pause();
        assertEquals(R.drawable.play, icon(activity));
        assertEquals(ShadowVideoView.PAUSE, videoView.getCurrentVideoState());
        // Completion must rewind the bar to 0.
        videoView.getOnCompletionListener().onCompletion(null);
        assertEquals(0, activity.seekBar.getProgress());
        // After stop and destroy, no progressUpdater run may be left queued on the handler.
        controller.stop().destroy();
        assertFalse(activity.handler.hasCallbacks(activity.progressUpdater));
    }

    @Test
    public void sharesFileThroughProviderToEachApp() throws Exception {
        ShareActivity activity = controller().get();
        // Each direct button targets its own app's package, with the same provider Uri and the
        // full file.
        assertSharesFile(shared(activity, activity.whatsappButton), "com.whatsapp");
        assertSharesFile(shared(activity, activity.facebookButton), "com.facebook.katana");
        assertSharesFile(shared(activity, activity.instagramButton), "com.instagram.android");
        Intent chooser = shared(activity, activity.shareButton);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a send intent with no package set.
        assertSharesFile(chooser.getParcelableExtra(Intent.EXTRA_INTENT), null);
    }

    @Test
    public void toastsWhenAppIsMissingOrFileIsGone() throws Exception {
        ShareActivity activity = controller().get();
        // With resolution checked and no apps installed, each direct share toasts its own message.
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.whatsappButton.performClick();
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());
        activity.facebookButton.performClick();
        assertEquals("Facebook doesn't installed", ShadowToast.getTextOfLatestToast());
        activity.instagramButton.performClick();
        assertEquals("Instragram doesn't installed", ShadowToast.getTextOfLatestToast());

        // Once the file is deleted, every button, the chooser too, shows the same error toast;
        // reset makes each check see only its own toast.
        Files.delete(video.toPath());
        for (View button : new View[]{activity.whatsappButton, activity.facebookButton, activity.instagramButton, activity.shareButton}) {
            ShadowToast.reset();
            button.performClick();
            assertEquals("Something wen't wrong", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void homeAndAlbumOpenTheirScreens() throws Exception {
        ShareActivity activity = controller().get();
        Intent home = shared(activity, activity.homeButton);
        assertEquals(LandingActivity.class.getName(), home.getComponent().getClassName());
        // Exactly FLAG_ACTIVITY_CLEAR_TOP and no other flag, and the share screen finishes.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertTrue(activity.isFinishing());

        // A new activity is needed because the first has finished; controller also clears the
        // cache and remakes the clip.
        activity = controller().get();
        Intent album = shared(activity, activity.albumView);
        assertEquals(MyCreationActivity.class.getName(), album.getComponent().getClassName());
    }
}
