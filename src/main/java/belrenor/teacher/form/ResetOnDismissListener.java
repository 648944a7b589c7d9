/*
 * When the app picker closes, whether by a choice or by cancel, lets the remote command dialog be
 * dismissed again.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class ResetOnDismissListener
        implements DialogInterface.OnDismissListener
{
    private RemoteCommandDialog dialog;

    ResetOnDismissListener(RemoteCommandDialog remoteCommandDialog)
    {
        dialog = remoteCommandDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface)
    {
        dialog.allowDismiss = true;
    }
}
