/*
 * LRU cache of bitmaps by string key whose entry sizes are whole kilobytes, so the constructor
 * size is a kilobyte budget.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache<String, Bitmap> {
	private ImagePagerAdapter owner;

	BitmapLruCache(ImagePagerAdapter adapter, int size) {
		super(size);
	}

	private static int sizeOfBitmap(Bitmap bitmap) {
		// Integer division: 4000 row bytes times 3000 rows gives 11718 KB.
		int bitmapSize = bitmap.getRowBytes() * bitmap.getHeight() / 1024;
		return bitmapSize;
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return sizeOfBitmap(value);
	}
}
