/*
 * On click, passes the selected app's name to the owner's listener through onWebsiteRemoved, then
 * calls showAppInfo. It relies on selectedApp having been set by a row tap.
 */
package belrenor.teacher.form;

import android.view.View;

final class SecondActionClickListener implements View.OnClickListener {
    private MemberAppPolicyDialog owner;

    SecondActionClickListener(MemberAppPolicyDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.listener.onWebsiteRemoved(this.owner.selectedApp.name);
        this.owner.showAppInfo();
    }
}
