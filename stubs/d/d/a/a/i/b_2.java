// Stand-in for the video renderer's completion listener (not served).
package d.d.a.a.i;

/** Told when playback reaches the end. */
public interface b_2 {
    default void a() {
    }
}
