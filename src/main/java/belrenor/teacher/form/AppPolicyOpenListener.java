/*
 * Handles the global open button by dispatching the page's openCommand with no arguments. It then
 * shows the open applied message through the page's shared toast.
 */
package belrenor.teacher.form;

import android.view.View;

import belrenor.classroom.teacher.R;

final class AppPolicyOpenListener implements View.OnClickListener {
    private AppPolicyMemberPage page;

    AppPolicyOpenListener(AppPolicyMemberPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        page.openCommand.dispatch(new Object[0]);
        page.toast.setText(R.string.frm_policy_app_all_member_open_policy_applied);
        page.toast.show();
    }
}
