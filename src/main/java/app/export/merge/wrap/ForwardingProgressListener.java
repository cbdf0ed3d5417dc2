/*
 * Passes every progress, completion and cancel call unchanged to the wrapped listener, adding no
 * behaviour of its own.
 */
package app.export.merge.wrap;

import app.export.merge.ProgressListener;

public final class ForwardingProgressListener implements ProgressListener {
    public final ProgressListener delegate;

    public ForwardingProgressListener(ProgressListener delegate) {
        // The delegate must be non-null; otherwise the first callback throws.
        this.delegate = delegate;
    }

    @Override
    public void onProgress(float progress) {
        delegate.onProgress(progress);
    }

    @Override
    public void onComplete() {
        delegate.onComplete();
    }

    @Override
    public void onCancel() {
        delegate.onCancel();
    }
}
