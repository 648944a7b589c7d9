/*
 * Shows the token-invalid question dialog on the storage fragment. The dialog is built once, on
 * first use, and reused after that. It has only an OK button, consumes the back key, and is not
 * shown again while it is already showing.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;

import belrenor.cloud.ux.common.QuestionDialog;

final class RoutedApDialogRunnable implements Runnable {
    final StorageManagerFragment owner;

    RoutedApDialogRunnable(StorageManagerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.storageDialog == null) {
            owner.storageDialog = new QuestionDialog(owner.activity, new TokenInvalidDialogCallback(this));
            owner.storageDialog.styleAsOkOnly();
            owner.storageDialog.setOnKeyListener(new BackKeyDismissListener(this));
        }
        Log.d("ccc", "slotRoutedAPChanged,show");
        if (!owner.storageDialog.isShowing()) {
            owner.storageDialog.show();
        }
    }
}
