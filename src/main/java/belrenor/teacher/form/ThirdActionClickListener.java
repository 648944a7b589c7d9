/*
 * On click, passes the selected app's name to the owner's listener through onWebsiteAllowed, then
 * calls showAppInfo. It relies on selectedApp having been set by a row tap.
 */
package belrenor.teacher.form;

import android.view.View;

final class ThirdActionClickListener implements View.OnClickListener {
    private MemberAppPolicyDialog owner;

    ThirdActionClickListener(MemberAppPolicyDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.listener.onWebsiteAllowed(this.owner.selectedApp.name);
        this.owner.showAppInfo();
    }
}
