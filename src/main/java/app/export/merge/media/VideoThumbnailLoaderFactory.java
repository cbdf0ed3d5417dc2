/*
 * Maps a File model to a thumbnail fetcher, picking the thumbnail kind from the target size.
 */
package app.export.merge.media;

import android.provider.MediaStore.Images;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.File;

public class VideoThumbnailLoaderFactory implements ModelLoader
{

    @Override
    public DataFetcher getResourceFetcher(Object model, int width, int height)
    {
        File file = (File) model;
        int kind = Images.Thumbnails.MINI_KIND;

        // Small targets use the micro thumbnail
        if (width <= 96 && height <= 96)
        {
            kind = Images.Thumbnails.MICRO_KIND;
        }

        return new VideoThumbnailFetcher(file, kind);
    }
}
