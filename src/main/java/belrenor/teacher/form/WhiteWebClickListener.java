/*
 * Handles the white radio button by calling blockWeb for the client who owns the dialog's current
 * policy.
 */
package belrenor.teacher.form;

import android.view.View;

final class WhiteWebClickListener implements View.OnClickListener {
    private MemberPolicyDialog dialog;

    WhiteWebClickListener(MemberPolicyDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        this.dialog.listener.blockWeb(this.dialog.policy.getOwner());
    }
}
