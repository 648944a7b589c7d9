/*
 * Handles clicks on the dialog's black radio button by passing the current member's info to the
 * action listener's onMemberKicked.
 */
package belrenor.teacher.form;

import android.view.View;

final class AppPolicyBlackListListener implements View.OnClickListener {
    private MemberAppPolicyDialog dialog;

    AppPolicyBlackListListener(MemberAppPolicyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.listener.onMemberKicked(this.dialog.member.getInfo());
    }
}
