/*
 * Handles the global black list button by dispatching the page's blackCommand with no arguments.
 * It then shows the black list applied message through the page's shared toast.
 */
package belrenor.teacher.form;

import android.view.View;

import belrenor.classroom.teacher.R;

final class AppPolicyBlackListener implements View.OnClickListener {
    private AppPolicyMemberPage page;

    AppPolicyBlackListener(AppPolicyMemberPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        page.blackCommand.dispatch(new Object[0]);
        page.toast.setText(R.string.frm_policy_app_all_member_black_list_policy_applied);
        page.toast.show();
    }
}
