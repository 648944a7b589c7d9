/*
 * Click listener that opens the website view's add dialog. The clicked view itself is not
 * inspected.
 */
package belrenor.teacher.form;

import android.view.View;

final class RefreshClickListener2 implements View.OnClickListener {

    RefreshClickListener2(FrmRemoteCommandWebSiteView websiteView) {
        view = websiteView;
    }

    public final void onClick(View view2) {
        view.showAddDialog();
    }

    // 成员变量
    private FrmRemoteCommandWebSiteView view;
}
