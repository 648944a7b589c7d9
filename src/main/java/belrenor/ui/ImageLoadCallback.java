package belrenor.ui;

import android.graphics.Bitmap;

/**
 * Receives a picture that BitmapLoader decoded off the UI thread; url is the path it was asked
 * for.
 */
public interface ImageLoadCallback
{
    void onBitmapLoaded(Bitmap bitmap, String url);
}
