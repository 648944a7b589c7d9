/*
 * Handles clicks on the dialog's white radio button by passing the current member's info to the
 * action listener's onMemberRemoved.
 */
package belrenor.teacher.form;

import android.view.View;

final class AppPolicyWhiteListListener implements View.OnClickListener {
    private MemberAppPolicyDialog dialog;

    AppPolicyWhiteListListener(MemberAppPolicyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.listener.onMemberRemoved(this.dialog.member.getInfo());
    }
}
