// Stand-in for the video renderer's prepared listener (not served).
package com.devbrackets.android.exomedia.listener;

/** Told when the video is prepared and its length is known. */
public interface OnPreparedListener {
    default void onPrepared() {
    }
}
