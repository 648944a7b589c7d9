/*
 * Caches bitmaps under string keys and measures capacity in kilobytes. sizeOf charges each entry
 * its row bytes times its height divided by 1024, and the LruCache evicts the least recently used
 * entries once that total passes maxSize.
 */
package belrenor.ui;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapMemoryCache extends LruCache<String, Bitmap> {
    private DlgNativePictureBrowse browser;
    private BitmapLoader loader;

    BitmapMemoryCache(BitmapLoader loader, int maxSize, DlgNativePictureBrowse browser) {
        super(maxSize);
    }

    private static int getSizeInKb(Bitmap bitmap) {
        return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
    }

    // entry size in kilobytes, matching the unit of the maximum size
    @Override
    protected final int sizeOf(String key, Bitmap bitmap) {
        // For example, 4000 row bytes times 750 rows is 3,000,000 bytes, which counts as 2929 KB;
        // integer division makes a bitmap under 1024 bytes count as 0.
        return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
    }
}
