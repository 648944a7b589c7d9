/*
 * Sends the selected site's URL to the listener's addToWhiteList, then swaps the member dialog
 * back to its info panel. selectedWeb must be set first.
 */
package belrenor.teacher.form;

import android.view.View;

final class AddWhiteClickListener implements View.OnClickListener {
    private MemberPolicyDialog dialog;

    AddWhiteClickListener(MemberPolicyDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        this.dialog.listener.addToWhiteList(this.dialog.selectedWeb.url);
        this.dialog.showInfoLayout();
    }
}
