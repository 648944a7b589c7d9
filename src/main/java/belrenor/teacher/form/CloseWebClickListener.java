/*
 * Passes the policy owner and the selected site's siteId to setWebPolicy, where siteId fills the
 * parameter named controlMode.
 */
package belrenor.teacher.form;

import android.view.View;

final class CloseWebClickListener implements View.OnClickListener {
    private MemberPolicyDialog dialog;

    CloseWebClickListener(MemberPolicyDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        this.dialog.listener.setWebPolicy(this.dialog.policy.getOwner(), this.dialog.selectedWeb.siteId);
    }
}
