/*
 * Dialog button listener that tells the website view to delete its current entry. Which button was
 * pressed is not checked.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class OkDialogListener implements DialogInterface.OnClickListener {

    OkDialogListener(FrmRemoteCommandWebSiteView websiteView) {
        view = websiteView;
    }

    public final void onClick(DialogInterface dialog, int which) {
        view.deleteCurrent();
    }

    // 成员变量
    private FrmRemoteCommandWebSiteView view;
}
