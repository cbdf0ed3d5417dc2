/*
 * Describes one video: its path, a selection flag, start and end times, and a segment list that
 * starts empty.
 */
package app.export.merge.wrap;

import java.util.ArrayList;

public class ClipInfo {
    public String videoPath;
    public boolean selected = false;
    public float startTime;
    public float endTime;
    public ArrayList<ClipSegment> segments;

    public ClipInfo(String path) {
        this.videoPath = path;
        segments = new ArrayList<>();
    }
}
