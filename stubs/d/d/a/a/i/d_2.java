// Stand-in for the video renderer's prepared listener (not served).
package d.d.a.a.i;

/** Told when the video is prepared and its length is known. */
public interface d_2 {
    default void a() {
    }
}
