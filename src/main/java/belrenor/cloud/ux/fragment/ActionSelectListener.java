/*
 * Confirmation callback for the list browser: the prompt asks whether to delete the selected
 * entries, and confirming calls the browser's deleteSelected.
 */
package belrenor.cloud.ux.fragment;

import belrenor.classroom.teacher.R;
import belrenor.cloud.callback.ConfirmCallback;

final class ActionSelectListener implements ConfirmCallback {
    private BWListBrowser browser;

    ActionSelectListener(BWListBrowser bWListBrowser) {
        this.browser = bWListBrowser;
    }

    @Override
    public final String getMessage() {
        return this.browser.getResources().getString(R.string.is_delete_select_list);
    }

    @Override
    public final void onConfirm() {
        this.browser.deleteSelected();
    }
}
