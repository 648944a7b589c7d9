package belrenor.cloud.ux.disk;

import android.view.View;

import belrenor.cloud.util.DeviceSelectState;

/**
 * The select-all button: selects every entry, or clears the selection when all are selected.
 */
final class SelectAllClickListener implements View.OnClickListener {
    private FileBrowser browser;

    SelectAllClickListener(FileBrowser browser) {
        this.browser = browser;
    }

    @Override
    public final void onClick(View view) {
        // When every entry is already selected, a click clears the selection; any other state,
        // including a partial selection, selects everything.
        if (browser.selectMode == DeviceSelectState.AllSelect) {
            browser.clearSelectionState();
            browser.setSelectMode(DeviceSelectState.AllCancel);
        } else {
            browser.selectAll();
            browser.adapter.notifyDataSetChanged();
            browser.updateSelectAllState();
        }
        // The listener is told in both branches.
        browser.notifySelectionChanged();
    }
}
