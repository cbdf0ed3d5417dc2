/*
 * Shared names for the app's output folder and its trimmed-video subfolder.
 */
package app.export.merge.media;

public class AppPaths {
    public static String trimmedSuffix = ".TrimmedVideo";

    public static String folderName = "Video Joiner  Video Merger";
}
