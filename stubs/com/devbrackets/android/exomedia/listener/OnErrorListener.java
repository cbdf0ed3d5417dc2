// Stand-in for the video renderer's error listener (not served).
package com.devbrackets.android.exomedia.listener;

/** Told when the video cannot be played; true when the error was handled. */
public interface OnErrorListener {
    default boolean onError(Exception e) {
        return false;
    }
}
