/*
 * Adapts a PermissionClickAction to a dialog button: any press, whatever its index, calls the
 * action's onConfirm. SystemPermissionAction is one such action.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class PermissionDialogClickListener implements
                                          DialogInterface.OnClickListener {
    private MainActivity activity;
    private PermissionClickAction action;

    PermissionDialogClickListener(MainActivity activity,
                                  PermissionClickAction action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        action.onConfirm();
    }
}
