package belrenor.cloud.ux.disk;

import android.graphics.Bitmap;

/**
 * Receives a bitmap loaded in the background, with the path it was loaded from.
 */
public interface ImageLoadCallback {
    /**
     * url is the path passed to the load; callers compare it with a view's tag to see whether the
     * view still wants the bitmap.
     */
    void onBitmapLoaded(Bitmap bitmap, String url);
}
