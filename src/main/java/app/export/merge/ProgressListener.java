/*
 * Callback contract for long media jobs: progress updates, then completion or cancellation.
 */
package app.export.merge;

public interface ProgressListener {
    void onProgress(float progress);
    void onComplete();
    void onCancel();
}
