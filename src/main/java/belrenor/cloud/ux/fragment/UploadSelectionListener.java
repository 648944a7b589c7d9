/*
 * Receives selection changes from the upload browsers and updates the count bar. With nothing
 * selected, the count shows 0 and the count labels and both buttons are disabled. Otherwise it
 * shows the count and enables them, with review enabled only while the selection is not over the
 * limit.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;

import belrenor.cloud.ux.disk.DiskChangeListener;

final class UploadSelectionListener implements DiskChangeListener {
    private UploadFragment owner;

    UploadSelectionListener(UploadFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onSelectionChanged(int count, boolean isOverLimit) {
        if (count == 0) {
            owner.itemNumberView.setText("0");
            owner.itemNumberView.setEnabled(false);
            owner.itemTextView.setEnabled(false);
            owner.reviewButton.setEnabled(false);
            owner.completeButton.setEnabled(false);
        } else {
            owner.itemNumberView.setText("" + count);
            owner.itemNumberView.setEnabled(true);
            owner.itemTextView.setEnabled(true);
            owner.reviewButton.setEnabled(!isOverLimit);
            owner.completeButton.setEnabled(true);
        }
        // Whatever the count, review stays hidden on tabs 1 and 2.
        if (owner.tabHost.getCurrentTab() != 0) {
            owner.reviewButton.setVisibility(View.GONE);
        } else {
            owner.reviewButton.setVisibility(View.VISIBLE);
        }
    }
}
