package app.export.merge.media;

import android.content.Context;
import android.graphics.Bitmap;

import d.c.a.m.e_2;
import d.c.a.m.i.l;
import d.c.a.m.i.n.b_2;
import d.c.a.m.k.d.c_2;

/**
 * Width and height are ignored, and the input must be a Bitmap or the cast throws.
 */
public class BitmapTranscoder implements e_2
{
    public final b_2 bitmapPool;

    public BitmapTranscoder(Context context)
    {
        // The pool is fetched once per instance, at construction.
        bitmapPool = d.c.a.e_2.c(context).c;
    }

    @Override
    public l a(Object toTranscode, int width, int height)
    {
        return c_2.c((Bitmap)toTranscode, bitmapPool);
    }

    @Override
    public String getId()
    {
        // The class name is the id, so all instances count as the same transcoder.
        return BitmapTranscoder.class.getName();
    }
}
