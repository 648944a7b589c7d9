/*
 * Receives bitmaps that finished loading for the image grid. It sets each bitmap on the ImageView
 * whose tag equals the url.
 */
package belrenor.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import belrenor.cloud.ux.disk.ImageLoadCallback;

final class ImageViewCallback implements ImageLoadCallback {
    ImageViewCallback(final DlgNativePictureBrowse.ImageShowAdapter self) {
        mSelf = self;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        ImageView theImageView = (ImageView) mSelf.mGridView
                .findViewWithTag(url);
        // Nothing is set when the decode gave null or no child currently has this url as its tag.
        if ((bitmap != null) && (theImageView != null))

        {
            theImageView.setImageBitmap(bitmap);
        }

    }

    private DlgNativePictureBrowse.ImageShowAdapter mSelf;

}
