/*
 * On click, reports the owner member's info and the selected app's id through
 * onMemberPolicyChanged. Unlike the three action listeners, it does not call showAppInfo
 * afterwards.
 */
package belrenor.teacher.form;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
    private MemberAppPolicyDialog owner;

    SubmitClickListener(MemberAppPolicyDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.listener.onMemberPolicyChanged(this.owner.member.getInfo(), this.owner.selectedApp.id);
    }
}
