// Stand-in for the video renderer's completion listener (not served).
package com.devbrackets.android.exomedia.listener;

/** Told when playback reaches the end. */
public interface OnCompletionListener {
    default void onCompletion() {
    }
}
