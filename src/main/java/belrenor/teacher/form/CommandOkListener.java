/*
 * On OK, allows the dialog to close and passes the trimmed name, the trimmed app name and
 * selectedIndex to the callback.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class CommandOkListener
        implements DialogInterface.OnClickListener
{
    CommandOkListener(RemoteCommandDialog remoteCommandDialog)
    {
        dialog = remoteCommandDialog;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        // With no callback, nothing is reported and allowDismiss is left as it is.
        if (dialog.callback != null) {
            dialog.allowDismiss = true;
            dialog.callback.onCommandConfirmed(dialog.nameEdit.getText().toString().trim(), dialog.appNameEdit.getText()
                    .toString().trim(), dialog.selectedIndex);
        }
    }

    private RemoteCommandDialog dialog;
}
