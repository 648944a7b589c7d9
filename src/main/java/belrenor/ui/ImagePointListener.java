/*
 * Copies each reported (x, y) pair into the image adapter's shared mPoint, replacing the previous
 * pair.
 */
package belrenor.ui;

final class ImagePointListener implements OnPairChangedListener {
    ImagePointListener(final DlgNativePictureBrowse.ImageShowAdapter self) {
        mSelf = self;
    }

    @Override
    public void onChanged(int x, int y) {
        mSelf.mPoint.set(x, y);

    }

    private DlgNativePictureBrowse.ImageShowAdapter mSelf;

}
