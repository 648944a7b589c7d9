/*
 * Copies each reported (x, y) pair into the folder adapter's shared mPoint, replacing the previous
 * pair.
 */
package belrenor.ui;

final class FolderPointListener implements OnPairChangedListener {
    FolderPointListener(DlgNativePictureBrowse.FolderAdapter self) {
        mSelf = self;

    }
    @Override
    public void onChanged(int x, int y) {
        mSelf.mPoint.set(x, y);

    }

    private DlgNativePictureBrowse.FolderAdapter mSelf;

}
