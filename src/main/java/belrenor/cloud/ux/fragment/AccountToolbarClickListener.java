/*
 * Routes toolbar button clicks, delivered through ThrottledClickListener, to the account fragment.
 * Edit and add open the same dialog after setting the fragment's loaded flag, delete asks for
 * confirmation, and sort toggles a popup. The confirmation dialog and the sort popup are created
 * on first use and reused afterwards.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;

import belrenor.classroom.teacher.R;
import belrenor.cloud.ux.common.CustomPopupWindow;
import belrenor.cloud.ux.common.QuestionDialog;
import belrenor.cloud.ux.common.ThrottledClickListener;

final class AccountToolbarClickListener extends ThrottledClickListener {
    final AccountManagerFragment fragment;

    AccountToolbarClickListener(AccountManagerFragment accountManagerFragment) {
        this.fragment = accountManagerFragment;
    }

    @Override
    public final void onThrottledClick(View view) {
        int id = view.getId();
        if (id == R.id.btnEdit) {
            // The flag must be set before showEditDialog, because the dialog's provider and
            // confirm callback read it to pick initial values, title and validation.
            this.fragment.loaded = false;
            this.fragment.showEditDialog();
        } else if (id == R.id.btnAdd) {
            this.fragment.loaded = true;
            this.fragment.showEditDialog();
        } else if (id == R.id.btnDelete) {
            // Built once and kept on the fragment; confirming runs deleteSelectedUsers through
            // DeleteAccountDialogCallback.
            if (this.fragment.selectDialog == null) {
                this.fragment.selectDialog = new QuestionDialog(this.fragment.activity, new DeleteAccountDialogCallback(this));
            }
            this.fragment.selectDialog.show();
        } else if (id == R.id.btnSort) {
            // The first click creates the popup, shows it, then wires it up; later clicks dismiss
            // it if it is showing or show it again at the same offset.
            if (this.fragment.sortPopup == null) {
                this.fragment.sortPopup = new CustomPopupWindow(this.fragment.activity, R.layout.cloud_sort_by_name_size_popupwindow, -2, -2);
                this.fragment.sortPopup.showAsDropDown(this.fragment.sortButton, -10, 0);
                this.fragment.setupSortPopup(this.fragment.sortPopup);
            } else if (this.fragment.sortPopup.isShowing()) {
                this.fragment.sortPopup.dismiss();
            } else {
                this.fragment.sortPopup.showAsDropDown(this.fragment.sortButton, -10, 0);
            }
        }
    }
}
