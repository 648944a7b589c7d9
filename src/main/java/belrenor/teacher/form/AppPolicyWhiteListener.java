/*
 * Handles the global white list button by dispatching the page's whiteCommand with no arguments.
 * It then shows the white list applied message through the page's shared toast.
 */
package belrenor.teacher.form;

import android.view.View;

import belrenor.classroom.teacher.R;

final class AppPolicyWhiteListener implements View.OnClickListener {
    private AppPolicyMemberPage page;

    AppPolicyWhiteListener(AppPolicyMemberPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        page.whiteCommand.dispatch(new Object[0]);
        page.toast.setText(R.string.frm_policy_app_all_member_white_list_policy_applied);
        page.toast.show();
    }
}
