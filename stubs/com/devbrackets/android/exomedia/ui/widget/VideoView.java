// Stand-in for the ExoMedia video renderer (not served): a plain view on the platform's VideoView.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import d.d.a.a.i.b_2;
import d.d.a.a.i.c_2;
import d.d.a.a.i.d_2;

public class VideoView extends android.widget.VideoView {

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether it is playing. */
    public boolean a() {
        return isPlaying();
    }

    /** Pauses. */
    public void b(boolean transientFocusLoss) {
        pause();
    }

    /** Releases the player. */
    public void c() {
        stopPlayback();
    }

    /** Seeks to a position in ms. */
    public void e(long milliseconds) {
        seekTo((int) milliseconds);
    }

    /** Shows the controls: this plain view has none. */
    public void f() {
    }

    /** Starts playing. */
    public void g() {
        start();
    }

    /** Stops playing. */
    public void h(boolean clearSurface) {
        stopPlayback();
    }

    public void setOnCompletionListener(final b_2 listener) {
        super.setOnCompletionListener(mp -> listener.a());
    }

    public void setOnErrorListener(final c_2 listener) {
        super.setOnErrorListener((mp, what, extra) -> listener.a(new Exception("error " + what + "/" + extra)));
    }

    public void setOnPreparedListener(final d_2 listener) {
        super.setOnPreparedListener(mp -> listener.a());
    }
}
