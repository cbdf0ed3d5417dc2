/*
 * Drives the trim screen's progress dialog. When the trim finishes, it registers the output with
 * the media scanner and returns the output path to the caller as the activity result before
 * closing the screen.
 */
package app.export.trim;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import java.io.File;

import app.export.merge.ProgressListener;
import app.export.merge.media.AppPaths;
import obdelor.info.jointvideo.appdata.activity.TrimVideoActivity;
import video.editor.ffmpeg.tools.exec.util.EditorUtils;

public class TrimVideoCallback implements ProgressListener {

    public final TrimVideoActivity activity;

    public TrimVideoCallback(TrimVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(float progress) {
        // Fractions are truncated, so 0.256 shows 25.
        activity.progressDialog.setProgress((int)(progress * 100));
    }

    @Override
    public void onComplete() {
        // The output is expected at external storage/folderName/.TrimmedVideo/outputFileName,
        // which must match where the trim job wrote it.
        String outPutFilePath = Environment.getExternalStorageDirectory().getPath()
                + "/" + AppPaths.folderName + "/" + AppPaths.trimmedSuffix
                + "/" + activity.outputFileName;
        EditorUtils.scanMediaFile(new File(outPutFilePath));
        String path = Environment.getExternalStorageDirectory().getPath()
                + "/" + AppPaths.folderName + "/" + AppPaths.trimmedSuffix
                + "/";
        EditorUtils.scanMediaFile(new File(path));
        activity.progressDialog.dismiss();

        Intent returnIntent = new Intent();
        returnIntent.putExtra("TrimmedVideoPath", outPutFilePath);
        // The result is set before finish so the caller receives TrimmedVideoPath in
        // onActivityResult.
        activity.setResult(Activity.RESULT_OK, returnIntent);
        activity.finish();
        if (activity.videoView != null) {
            activity.videoView.release();
            activity.videoView = null;
            activity.finish();
        }
    }

    @Override
    public void onCancel() {
        // No result is set here, so the caller gets the activity's default result.
        activity.progressDialog.dismiss();
    }
}
