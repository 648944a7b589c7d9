/*
 * Handles the open radio button by calling allowWeb for the client who owns the dialog's current
 * policy.
 */
package belrenor.teacher.form;

import android.view.View;

final class OpenWebClickListener implements View.OnClickListener {
    private MemberPolicyDialog dialog;

    OpenWebClickListener(MemberPolicyDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        this.dialog.listener.allowWeb(this.dialog.policy.getOwner());
    }
}
