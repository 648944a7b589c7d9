/*
 * Forwards a click on the advanced options button to the page's advanceCommand dispatcher, with an
 * empty argument array.
 */
package belrenor.teacher.form;

import android.view.View;

final class AppPolicyAdvanceListener implements View.OnClickListener {
    private AppPolicyMemberPage page;

    AppPolicyAdvanceListener(AppPolicyMemberPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        page.advanceCommand.dispatch(new Object[0]);
    }
}
