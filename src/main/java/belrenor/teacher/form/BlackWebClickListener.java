/*
 * Handles the black radio button by calling removeWeb for the client who owns the dialog's current
 * policy.
 */
package belrenor.teacher.form;

import android.view.View;

final class BlackWebClickListener implements View.OnClickListener {
    private MemberPolicyDialog dialog;

    BlackWebClickListener(MemberPolicyDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        this.dialog.listener.removeWeb(this.dialog.policy.getOwner());
    }
}
