/*
 * Robolectric tests that open TrimVideoActivity on a TestMedia clip, move its range bar and press
 * its buttons. They check the labels, the video state, the progress dialog, the result and the
 * trimmed file that ffprobe measures. Every activity test goes through open(), and the last test
 * checks FfmpegCommand's argument list on its own.
 */
package obdelor.info.jointvideo.appdata.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import app.export.merge.wrap.FfmpegCommand;
import obdelor.info.jointvideo.TestMedia;

@RunWith(RobolectricTestRunner.class)
public class TrimVideoActivityTest {

    TrimVideoActivity open(String videoPath) {
        TrimVideoActivity activity = Robolectric.buildActivity(TrimVideoActivity.class,
                new Intent().putExtra("VideoPath", videoPath)).setup().get();
        // The shadow never prepares a video, so the listener the activity registered is called by
        // hand with a null player; the range and end label are checked only after this call.
        shadowOf(activity.videoView).getOnPreparedListener().onPrepared(null);
        return activity;
    }

    @Test
    public void trimsSelectedRangeWithFfmpegAndReturnsThePath() throws Exception {
        File clip = TestMedia.clip("source.mp4", 320, 240, 10);
        TrimVideoActivity activity = open(clip.getPath());
        // The bar ends at the clip length in milliseconds, 10000 for this 10 s clip, and the end
        // label shows it as 00:10.
        assertEquals(10000f, activity.rangeSeekBar.getSelectedMaxValue(), 0);
        assertEquals("End : 00:10", activity.endTimeView.getText().toString());

        // Start is set while the end is still 10000; the trim label then shows 7000 - 2000 = 5000
        // ms as 00:05.
        activity.rangeSeekBar.setSelectedMinValue(2000);
        activity.rangeSeekBar.setSelectedMaxValue(7000);
        assertEquals("Start : 00:02", activity.startTimeView.getText().toString());
        assertEquals("Trim : 00:05", activity.trimTimeView.getText().toString());
        activity.playButton.performClick();
        assertEquals(ShadowVideoView.START, shadowOf(activity.videoView).getCurrentVideoState());
        // Stop pauses playback rather than stopping it.
        activity.stopButton.performClick();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(activity.videoView).getCurrentVideoState());

        activity.trimButton.performClick();
        // The dialog is already up when the click returns, so the trim runs in the background
        // until the activity finishes.
        assertTrue(activity.progressDialog.isShowing());
        TestMedia.await(activity::isFinishing);
        assertFalse(activity.progressDialog.isShowing());
        assertTrue(activity.progressDialog.getProgress() > 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        File trimmed = new File(shadowOf(activity).getResultIntent().getStringExtra("TrimmedVideoPath"));
        assertEquals(new File(TestMedia.outputFolder(), ".TrimmedVideo"), trimmed.getParentFile());
        // The 2000 to 7000 ms selection gives a file about 5 s long, within half a second.
        assertEquals(5.0, Double.parseDouble(TestMedia.probe(trimmed, "format=duration")), 0.5);
    }

    @Test
    public void failingTrimClosesDialogWithoutResult() throws Exception {
        File broken = new File(TestMedia.outputFolder(), "broken.mp4");
        broken.getParentFile().mkdirs();
        // 4096 zero bytes are no valid video, so the trim fails: the dialog closes, the activity
        // stays open and no result is set.
        Files.write(broken.toPath(), new byte[4096]);
        TrimVideoActivity activity = open(broken.getPath());
        activity.trimButton.performClick();
        TestMedia.await(() -> !activity.progressDialog.isShowing());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void trimWithoutVideoPathDoesNothing() {
        TrimVideoActivity activity = open(null);
        activity.trimButton.performClick();
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void commandDropsEmptyWords() {
        FfmpegCommand command = new FfmpegCommand();
        command.add("ffmpeg");
        // "".split(" ") yields one empty word and " -b 10M".split(" ") yields "", "-b", "10M";
        // both empty words are dropped, and 1.5f is added as the text 1.5.
        command.appendAll("".split(" "));
        command.addArgs(" -b 10M".split(" "));
        command.append(1.5f);
        assertEquals(Arrays.asList("ffmpeg", "-b", "10M", "1.5"), command.arguments);
    }
}
