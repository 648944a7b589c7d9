/*
 * Passes the owner group's name to the listener's showMessage, then dismisses the owner dialog
 * once that call returns.
 */
package belrenor.teacher.form;

import android.view.View;

final class OwnerOkClickListener implements View.OnClickListener {
    private OwnerPolicyDialog dialog;

    OwnerOkClickListener(OwnerPolicyDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        this.dialog.listener.showMessage(this.dialog.owner.getName());
        this.dialog.dismiss();
    }
}
