/*
 * Handles a click that clears every selection: it empties the selection map and the pager views,
 * resets the position to 0, shows that 0 as the count and refreshes the preview.
 */
package belrenor.ui;

import android.view.View;

final class ClearSelectionClickListener implements View.OnClickListener {
    ClearSelectionClickListener(DlgNativePictureBrowse self) {
        mSelf = self;
    }

    @Override
    public void onClick(View view) {
        mSelf.selectedStates.clear();
        mSelf.pagerAdapter.clearViews();
        mSelf.currentPosition = 0;
        // currentPosition was just reset to 0, so the count text shows zero.
        mSelf.selectedCountText.setText(String.format(mSelf.selectedCountFormat, mSelf.currentPosition));
        mSelf.updatePreview();
    }

    private DlgNativePictureBrowse mSelf;

}
