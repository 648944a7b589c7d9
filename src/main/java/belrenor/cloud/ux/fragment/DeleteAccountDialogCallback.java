/*
 * Confirmation callback for deleting accounts, which reaches the fragment through the toolbar
 * listener that created it. The message comes from a string resource, and confirming calls
 * deleteSelectedUsers.
 */
package belrenor.cloud.ux.fragment;

import belrenor.classroom.teacher.R;
import belrenor.cloud.callback.ConfirmCallback;

final class DeleteAccountDialogCallback implements ConfirmCallback {
    private AccountToolbarClickListener owner;

    DeleteAccountDialogCallback(AccountToolbarClickListener accountToolbarClickListener) {
        this.owner = accountToolbarClickListener;
    }

    @Override
    public final String getMessage() {
        return this.owner.fragment.getString(R.string.confirm_delete_this_account);
    }

    @Override
    public final void onConfirm() {
        this.owner.fragment.deleteSelectedUsers();
    }
}
