/*
 * Back-button handler: clears the dialog's selected app, then switches the dialog back to its app
 * list pane.
 */
package belrenor.teacher.form;

import android.view.View;

final class AppPolicyBackListener implements View.OnClickListener {
    private MemberAppPolicyDialog dialog;

    AppPolicyBackListener(MemberAppPolicyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.selectedApp = null;
        this.dialog.showAppInfo();
    }
}
