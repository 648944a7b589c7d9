/*
 * Dialog button listener whose onClick does nothing. Pressing the button only triggers the
 * dialog's own default handling.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class NoopDialogListener implements DialogInterface.OnClickListener {

    NoopDialogListener(FrmRemoteCommandWebSiteView websiteView) {
    }

    public final void onClick(DialogInterface dialog, int which) {
    }

    // 成员变量
    private FrmRemoteCommandWebSiteView websiteView;
}
