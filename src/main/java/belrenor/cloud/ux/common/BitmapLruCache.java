/*
 * LruCache that measures bitmaps in bytes and recycles a bitmap when the cache evicts it, so the
 * maxSize passed to the constructor is a byte limit.
 */
package belrenor.cloud.ux.common;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache
{
    private BitmapCache owner;

    BitmapLruCache(BitmapCache bitmapCache, int cacheSize)
    {
        super(cacheSize);
    }

    private static int sizeOfBitmap(Bitmap bitmap)
    {
        if (Build.VERSION.SDK_INT < 12)
        {
            return bitmap.getRowBytes() * bitmap.getHeight();
        } else
        {
            return bitmap.getByteCount();
        }
    }

    private static void recycleBitmap(boolean flag, Bitmap bitmap)
    {
        if (flag && bitmap != null && !bitmap.isRecycled())
        {
            bitmap.recycle();
        }
    }

    protected final void entryRemoved(boolean flag, Object obj, Object obj1, Object obj2)
    {
        Bitmap bitmap = (Bitmap) obj1;
        // The first argument is true only for evictions made to fit the limit or by evictAll.
        // Bitmaps taken out with remove, or replaced by put, are not recycled and stay usable.
        if (flag && bitmap != null && !bitmap.isRecycled())
        {
            bitmap.recycle();
        }
    }

    protected final int sizeOf(Object obj, Object obj1)
    {
        Bitmap bitmap = (Bitmap) obj1;
        // Bitmap.getByteCount exists from API 12. On older versions, row bytes times height gives
        // the same count: a 100 x 200 ARGB_8888 bitmap gives 400 x 200 = 80000.
        if (Build.VERSION.SDK_INT < 12)
        {
            return bitmap.getRowBytes() * bitmap.getHeight();
        } else
        {
            return bitmap.getByteCount();
        }
    }
}
