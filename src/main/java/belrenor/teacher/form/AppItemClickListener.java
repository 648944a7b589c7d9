/*
 * Handles a tap on an app row in the member app policy dialog by storing the tapped app as the
 * owner's selectedApp, showing its name on the back button and then calling hideAppInfo.
 */
package belrenor.teacher.form;

import android.view.View;
import android.widget.AdapterView;

final class AppItemClickListener implements AdapterView.OnItemClickListener {
    private MemberAppPolicyDialog owner;

    AppItemClickListener(MemberAppPolicyDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.owner.selectedApp = this.owner.member.getListener().getApps().get(position);
        this.owner.backButton.setText("    " + this.owner.selectedApp.name);
        this.owner.hideAppInfo();
    }
}
