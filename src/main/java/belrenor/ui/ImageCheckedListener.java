/*
 * Is attached to the checkbox of one grid cell and keeps the cell's position. It records each
 * check change in the browser's selection map and shows the new selected count.
 */
package belrenor.ui;

import android.widget.CompoundButton;

final class ImageCheckedListener implements CompoundButton.OnCheckedChangeListener {
    ImageCheckedListener(final DlgNativePictureBrowse.ImageShowAdapter self, final int pos) {
        mSelf = self;
        position = pos;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The key is the fixed position of this cell, not the browser's currentPosition.
        mSelf.browser.selectedStates.put(position, isChecked);
        mSelf.browser.selectedCountText.setText(String.format(mSelf.browser.selectedCountFormat,
                mSelf.browser.getSelectedCount()));

    }

    private DlgNativePictureBrowse.ImageShowAdapter mSelf;
    private int position;

}
