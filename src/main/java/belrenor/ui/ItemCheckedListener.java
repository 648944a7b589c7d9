/*
 * Records the preview checkbox state for the browser's currentPosition and refreshes the count.
 * The position must already point at the shown image.
 */
package belrenor.ui;

import android.widget.CompoundButton;

final class ItemCheckedListener implements CompoundButton.OnCheckedChangeListener {
    ItemCheckedListener(DlgNativePictureBrowse self) {
        mSelf = self;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mSelf.selectedStates.put(mSelf.currentPosition, isChecked);
        mSelf.selectedCountText.setText(String.format(mSelf.selectedCountFormat, mSelf.getSelectedCount()));
    }

    private DlgNativePictureBrowse mSelf;

}
