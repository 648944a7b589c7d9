/*
 * Cancel on the remote command dialog allows dismissal again, so the default close that follows
 * the click goes through.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class CommandCancelListener
        implements DialogInterface.OnClickListener
{
    CommandCancelListener(RemoteCommandDialog remoteCommandDialog)
    {
        dialog = remoteCommandDialog;
    }

    public void onClick(DialogInterface dialogInterface, int which)
    {
        dialog.allowDismiss = true;
    }

    private RemoteCommandDialog dialog;
}
