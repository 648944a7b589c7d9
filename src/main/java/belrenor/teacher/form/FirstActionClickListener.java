/*
 * On click, passes the selected app's name to the owner's listener through onWebsiteAdded, then
 * calls showAppInfo. It relies on selectedApp having been set, as AppItemClickListener does on a
 * row tap.
 */
package belrenor.teacher.form;

import android.view.View;

final class FirstActionClickListener implements View.OnClickListener {
    private MemberAppPolicyDialog owner;

    FirstActionClickListener(MemberAppPolicyDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.listener.onWebsiteAdded(this.owner.selectedApp.name);
        this.owner.showAppInfo();
    }
}
