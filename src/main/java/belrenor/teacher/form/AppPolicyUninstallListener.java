/*
 * Handles the remote uninstall button by sending the selected app's name to the action listener's
 * onWebsiteBlocked, then closing the dialog.
 */
package belrenor.teacher.form;

import android.view.View;

final class AppPolicyUninstallListener implements View.OnClickListener {
    private MemberAppPolicyDialog dialog;

    AppPolicyUninstallListener(MemberAppPolicyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.listener.onWebsiteBlocked(this.dialog.selectedApp.name);
        this.dialog.dismiss();
    }
}
