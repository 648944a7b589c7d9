/*
 * Confirmation for deleting all files in the storage manager. It supplies the prompt text. On
 * confirm it closes the clear dialog, then deletes through the SMB browser on tab 0, or the
 * download browser's shown items on any other tab.
 */
package belrenor.cloud.ux.fragment;

import belrenor.classroom.teacher.R;
import belrenor.cloud.callback.ConfirmCallback;

final class DeleteAllConfirmCallback implements ConfirmCallback {
    private MoreMenuClickListener owner;

    DeleteAllConfirmCallback(MoreMenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final String getMessage() {
        return owner.owner.getString(R.string.confirm_delete_all_file);
    }

    @Override
    public final void onConfirm() {
        owner.owner.clearDialog.dismiss();
        if (owner.owner.tabHost.getCurrentTab() == 0) {
            owner.owner.smbBrowser.deleteAll();
        } else {
            owner.owner.downloadBrowser.deleteAllShown();
        }
    }
}
