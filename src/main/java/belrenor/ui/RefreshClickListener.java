/*
 * Handles a refresh click: it calls the browser's refresh first, then notifies the image adapter
 * so the grid redraws with the refreshed data.
 */
package belrenor.ui;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    RefreshClickListener(DlgNativePictureBrowse self) {
        mSelf = self;
    }

    @Override
    public void onClick(View view) {
        mSelf.refresh();
        mSelf.imageAdapter.notifyDataSetChanged();
    }

    private DlgNativePictureBrowse mSelf;

}
