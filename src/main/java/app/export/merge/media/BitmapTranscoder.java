/*
 * Turns an already-decoded Bitmap into a Glide resource backed by Glide's shared bitmap pool, so
 * the pool can recycle it when the resource is released.
 */
package app.export.merge.media;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class BitmapTranscoder implements ResourceDecoder
{
    public final BitmapPool bitmapPool;

    public BitmapTranscoder(Context context)
    {
        bitmapPool = Glide.get(context).getBitmapPool();
    }

    @Override
    public Resource decode(Object toTranscode, int width, int height)
    {
        // Width and height are ignored, and the input must be a Bitmap or the cast throws.
        return BitmapResource.obtain((Bitmap)toTranscode, bitmapPool);
    }

    @Override
    public String getId()
    {
        return BitmapTranscoder.class.getName();
    }
}
