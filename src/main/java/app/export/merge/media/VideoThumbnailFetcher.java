/*
 * Produces a video thumbnail for Glide by asking ThumbnailUtils for a frame of the given file at
 * the requested thumbnail kind.
 */
package app.export.merge.media;

import android.media.ThumbnailUtils;
import android.provider.MediaStore.Images;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.File;

public class VideoThumbnailFetcher implements DataFetcher
{
    public final File file;
    public int kind;

    public VideoThumbnailFetcher(File file, int kind)
    {
        this.file = file;
        this.kind = kind;
    }

    @Override
    public Object loadData(Priority priority)
    {
        // Runs synchronously on the calling thread and returns null when no frame can be
        // extracted.
        return ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), kind);
    }

    @Override
    public void cleanup()
    {
    }

    @Override
    public void cancel()
    {

    }

    @Override
    public String getId()
    {
        // The key separates kinds, for example /x/a.mp4+MINI_KIND versus /x/a.mp4+MICRO_KIND, so
        // each size is cached apart.
        return file.getAbsolutePath() + "+" + (kind == Images.Thumbnails.MINI_KIND ? "MINI_KIND" : (kind == Images.Thumbnails.MICRO_KIND ? "MICRO_KIND" : "UNKNOWN_KIND(" + kind + ")"));
    }
}
