/*
 * Process-wide list of path strings shared through a single static field.
 */
package app.export.merge.state;

import java.util.ArrayList;

public class PendingFiles {
    public static ArrayList<String> pendingFiles = new ArrayList<>();
}
