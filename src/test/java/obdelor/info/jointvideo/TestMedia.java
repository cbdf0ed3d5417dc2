/*
 * Test helpers that make real clips with the ffmpeg program and register the same facts with
 * Robolectric's media shadows, because the shadows report only what is registered for a path. clip
 * writes the file, then calls describe so the extractor and metadata retriever agree with it. run
 * executes any command, fails the test on a nonzero exit and returns the output. probe uses run to
 * read values back with ffprobe. await pumps the main looper while background work such as an
 * ffmpeg thread finishes.
 */
package obdelor.info.jointvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import app.export.merge.media.AppPaths;

/** Makes clips with the ffmpeg program and tells the media shadows what they hold. */
public final class TestMedia {

    public static File outputFolder() {
        // The root is Robolectric's external storage directory, joined with AppPaths.folderName.
        return new File(Environment.getExternalStorageDirectory(), AppPaths.folderName);
    }

    /** A clip with video and audio in the output folder. */
    public static File clip(String name, int width, int height, int seconds) throws Exception {
        File file = new File(outputFolder(), name);
        file.getParentFile().mkdirs();
        // Two lavfi inputs, a 25 fps test pattern and a sine tone, are cut to the given seconds;
        // the ultrafast preset keeps test runs short.
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=" + width + "x" + height + ":rate=25",
                "-f", "lavfi", "-i", "sine", "-t", String.valueOf(seconds), "-pix_fmt", "yuv420p", "-preset", "ultrafast",
                file.getPath());
        // Seconds become microseconds for KEY_DURATION, e.g. 2 gives 2000000.
        describe(file.getPath(), width, height, seconds * 1000000L);
        return file;
    }

    /** What MediaExtractor and MediaMetadataRetriever report for the path. */
    public static void describe(String path, int width, int height, long durationUs) {
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
        format.setLong(MediaFormat.KEY_DURATION, durationUs);
        // No sample bytes are given, so readers get only the track's format.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, new byte[0]);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
        // The retriever reports milliseconds, so 2000000 µs is registered as "2000".
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationUs / 1000));
        // A blank frame is registered at half the duration, e.g. 1000000 µs for a 2 s clip.
        ShadowMediaMetadataRetriever.addFrame(path, durationUs / 2, Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
    }

    /** ffprobe's answer for one entry of the file's first video stream, or of its format. */
    public static String probe(File file, String entry) throws Exception {
        return run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", entry,
                "-of", "default=noprint_wrappers=1:nokey=1", file.getPath()).trim();
    }

    public static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // The output is read to the end before waitFor, so the process cannot stall on a full
        // pipe; stderr is merged into it.
        String output = new String(process.getInputStream().readAllBytes());
        // The failure message holds the command and everything it printed.
        assertEquals(Arrays.toString(command) + "\n" + output, 0, process.waitFor());
        return output;
    }

    /** Runs the main looper until the condition holds, as the app's handlers would. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 1200 rounds of 50 ms, about 60 s; each round idles the main looper so posted
        // callbacks run.
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
