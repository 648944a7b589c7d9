/*
 * Forwards a click on the apply button to the page's applicationCommand dispatcher, with an empty
 * argument array.
 */
package belrenor.teacher.form;

import android.view.View;

final class AppPolicyApplicationListener implements View.OnClickListener {
    private AppPolicyMemberPage page;

    AppPolicyApplicationListener(AppPolicyMemberPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        page.applicationCommand.dispatch(new Object[0]);
    }
}
