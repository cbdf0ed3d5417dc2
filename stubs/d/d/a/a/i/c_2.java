// Stand-in for the video renderer's error listener (not served).
package d.d.a.a.i;

/** Told when the video cannot be played; true when the error was handled. */
public interface c_2 {
    default boolean a(Exception e) {
        return false;
    }
}
