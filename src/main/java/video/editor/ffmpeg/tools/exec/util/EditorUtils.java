package video.editor.ffmpeg.tools.exec.util;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.export.merge.ProgressListener;
import app.export.merge.wrap.FfmpegCommand;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import obdelor.info.jointvideo.MainApp;

/**
 * Runs ffmpeg commands and holds the small media helpers the editing screens share.
 */
public class EditorUtils {
    // ffmpeg reports how far it got as "time=HH:MM:SS.xx" on its status lines.
    public static final Pattern PROGRESS_TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    /**
     * Runs the command with the ffmpeg program off the main thread. Progress is the reported time
     * over the duration, which is in microseconds; every event arrives on the main thread, and
     * the command ends in onComplete when ffmpeg exits with 0, else in onCancel.
     */
    public static void execCommand(final FfmpegCommand command, final long duration, final ProgressListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean succeeded;
                try {
                    Process process = new ProcessBuilder(command.arguments).redirectErrorStream(true).start();
                    process.getOutputStream().close();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        Matcher matcher = PROGRESS_TIME.matcher(line);
                        if (matcher.find() && duration > 0) {
                            double seconds = Integer.parseInt(matcher.group(1)) * 3600
                                    + Integer.parseInt(matcher.group(2)) * 60 + Double.parseDouble(matcher.group(3));
                            final float progress = (float) Math.min(1.0, seconds * 1000000.0 / duration);
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgress(progress);
                                }
                            });
                        }
                    }
                    succeeded = process.waitFor() == 0;
                } catch (IOException | InterruptedException e) {
                    succeeded = false;
                }
                final boolean completed = succeeded;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (completed) {
                            listener.onComplete();
                        } else {
                            listener.onCancel();
                        }
                    }
                });
            }
        }).start();
    }

    // Milliseconds as mm:ss, e.g. 125000 gives "02:05".
    public static String formatTime(int milliseconds) {
        int seconds = milliseconds / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    // The file path in the _data column of the first row the Uri and selection give, or null.
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // Makes a written file known to the media store, so galleries list it.
    public static void scanMediaFile(File file) {
        MediaScannerConnection.scanFile(MainApp.appContext, new String[]{file.getAbsolutePath()}, null, null);
    }
}
