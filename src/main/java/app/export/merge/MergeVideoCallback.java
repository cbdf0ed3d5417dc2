/*
 * Reacts to a merge job's progress, completion and cancellation by updating the merge activity's
 * shared fields and views. Progress is written to the activity and then drawn on the UI thread.
 * Completion dismisses the wait dialog, registers the output with the media scanner, records its
 * path and opens the share screen. Cancellation only closes the dialog.
 */
package app.export.merge;

import android.content.Intent;
import android.os.Environment;

import java.io.File;

import obdelor.info.jointvideo.appdata.activity.ShareActivity;
import video.editor.ffmpeg.tools.exec.util.EditorUtils;
import obdelor.info.jointvideo.appdata.mergevideodata.MergeVideoActivity;

public class MergeVideoCallback implements ProgressListener {
    public final MergeVideoActivity activity;
    public final String fileName;

    public MergeVideoCallback(MergeVideoActivity activity, String fileName) {
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public void onProgress(float progress) {
        activity.progress = progress;
        // The posted task reads activity.progress when it runs, so it shows the latest stored
        // value; 0.25 becomes 25.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBar.setProgress(activity.progress * 100);
            }
        });
    }

    @Override
    public void onComplete() {
        activity.waitDialog.dismiss();
        // The folder name matches AppPaths.folderName, so the output is expected at external
        // storage/that folder/fileName.
        String outPutFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + "Video Joiner  Video Merger" + "/" + fileName;
        EditorUtils.scanMediaFile(new File(outPutFilePath));
        activity.mergedVideoPath = new File(outPutFilePath).getAbsolutePath();
        String path = Environment.getExternalStorageDirectory().getPath() + "/Video Joiner  Video Merger/";
        EditorUtils.scanMediaFile(new File(path));

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(activity.getApplicationContext(),
                        ShareActivity.class);
                i.putExtra("VIDEO_PATH", activity.mergedVideoPath);
                // The ad is shown after the share screen starts, and only when it has loaded and
                // is still valid.
                activity.startActivity(i);
                if (activity.interstitialAd != null && activity.interstitialAd.isAdLoaded()) {
                    // Invalidated ads are not shown
                    if (!activity.interstitialAd.isAdInvalidated()) {
                        activity.interstitialAd.show();
                    }
                }
            }
        });
    }

    @Override
    public void onCancel() {
        activity.waitDialog.dismiss();
    }
}
