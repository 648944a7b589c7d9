/*
 * Clears the member dialog's selected site and swaps from the operation panel back to the info
 * panel.
 */
package belrenor.teacher.form;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private MemberPolicyDialog dialog;

    BackClickListener(MemberPolicyDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        this.dialog.selectedWeb = null;
        this.dialog.showInfoLayout();
    }
}
