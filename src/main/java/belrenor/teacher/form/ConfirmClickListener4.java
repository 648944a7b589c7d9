/*
 * On click, passes the dialog policy's title to the dialog owner's onInfo, then dismisses the
 * dialog, so the owner is told before the dialog closes.
 */
package belrenor.teacher.form;

import android.view.View;

final class ConfirmClickListener4 implements View.OnClickListener {

    ConfirmClickListener4(AppControlDialog appControlDialog) {
        dialog = appControlDialog;
    }

    public final void onClick(View view) {
        dialog.owner.onInfo(dialog.policy.getTitle());
        dialog.dismiss();
    }

    // 成员变量
    private AppControlDialog dialog;
}
