/*
 * Handles a tap on a grid cell by moving the browser to that image. It sets the current position
 * and syncs the label, the checkbox and the pager, then shows the preview.
 */
package belrenor.ui;

import android.view.View;

final class ImageItemClickListener implements View.OnClickListener {
    ImageItemClickListener(final DlgNativePictureBrowse.ImageShowAdapter self, final int pos) {
        mSelf = self;
        position = pos;
    }

    @Override
    public void onClick(View view) {
        mSelf.browser.currentPosition = position;
        // The label is 1-based, so position 0 shows "1".
        mSelf.browser.positionText.setText(""+(position+1));
        // A position with no entry in the map shows as unchecked.
        mSelf.browser.selectCheckBox.setChecked(mSelf.browser.selectedStates.containsKey(position) ? mSelf.browser.selectedStates
                .get(position) : false);
        mSelf.browser.viewPager.setCurrentItem(position);
        mSelf.browser.showPreview();
    }

    private DlgNativePictureBrowse.ImageShowAdapter mSelf;
    private int position;

}
