package media;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;

/**
 * Reads a clip's video track: its index and its length in microseconds.
 */
public class VideoUtils {

    // 0 when the file cannot be read or holds no video track.
    public static long getDuration(String path) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            int index = findTrackIndex(extractor);
            return index == -1 ? 0 : extractor.getTrackFormat(index).getLong(MediaFormat.KEY_DURATION);
        } catch (IOException e) {
            return 0;
        } finally {
            extractor.release();
        }
    }

    // The index of the first video track, or -1 when there is none.
    public static int findTrackIndex(MediaExtractor extractor) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("video/")) {
                return i;
            }
        }
        return -1;
    }
}
