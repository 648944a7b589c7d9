/*
 * Handles clicks on the dialog's open radio button by reporting the current member's info through
 * the action listener's onMemberAdded.
 */
package belrenor.teacher.form;

import android.view.View;

final class AppPolicyOpenListener2 implements View.OnClickListener {
    private MemberAppPolicyDialog dialog;

    AppPolicyOpenListener2(MemberAppPolicyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.listener.onMemberAdded(this.dialog.member.getInfo());
    }
}
