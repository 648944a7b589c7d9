/*
 * Keeps bitmaps keyed by an int position in one BitmapLruCache, whose byte budget is a
 * twenty-first of the app's memory class. putBitmap, getBitmap, removeBitmap and clearCache all
 * work on that single cache.
 */
package belrenor.cloud.ux.common;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapCache
{
    final LruCache<Integer, Bitmap> cache;
    private CoverFlowView coverFlow;

    BitmapCache(CoverFlowView coverflowview)
    {
        coverFlow = coverflowview;
        // The budget in bytes is the memory class in MB times 1 MiB, divided by 21. A 64 MB class
        // gives 67108864 / 21 = 3195660 bytes.
        cache = new BitmapLruCache(this, ((ActivityManager) coverFlow.getContext().getSystemService("activity"))
                .getMemoryClass() * 0x100000 / 21);
    }

    private static int calculateCacheSize(Context context)
    {
        return ((ActivityManager) context.getSystemService("activity")).getMemoryClass() * 0x100000 / 21;
    }

    public final Bitmap getBitmap(int position)
    {
        return (Bitmap) cache.get(Integer.valueOf(position));
    }

    public final void clearCache()
    {
        cache.evictAll();
    }

    public final void putBitmap(int position, Bitmap bitmap)
    {
        cache.put(Integer.valueOf(position), bitmap);
        // Requests a garbage collection after every insert.
        Runtime.getRuntime().gc();
    }

    public final Bitmap removeBitmap(int position)
    {
        // Returns null without touching the cache when position is negative or not below the
        // current number of entries.
        if (position >= 0 && position < cache.size())
        {
            return (Bitmap) cache.remove(Integer.valueOf(position));
        } else
        {
            return null;
        }
    }
}
