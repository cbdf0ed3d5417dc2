// Stand-in for the ExoMedia video renderer (not served): a plain view on the platform's VideoView.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class VideoView extends android.widget.VideoView {

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Pauses; this plain view holds no audio focus, so the flag changes nothing. */
    public void pause(boolean transientFocusLoss) {
        pause();
    }

    /** Releases the player. */
    public void release() {
        stopPlayback();
    }

    /** Shows the controls: this plain view has none. */
    public void showControls() {
    }

    /** Stops playing. */
    public void stopPlayback(boolean clearSurface) {
        stopPlayback();
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        super.setOnCompletionListener(mp -> listener.onCompletion());
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        super.setOnErrorListener((mp, what, extra) -> listener.onError(new Exception("error " + what + "/" + extra)));
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        super.setOnPreparedListener(mp -> listener.onPrepared());
    }
}
