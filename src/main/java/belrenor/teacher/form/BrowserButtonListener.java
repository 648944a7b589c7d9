/*
 * Handles the neutral button of the remote command dialog by reloading the app picker's list and
 * showing the picker on top.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class BrowserButtonListener implements DialogInterface.OnClickListener
{
    private RemoteCommandDialog dialog;

    BrowserButtonListener(RemoteCommandDialog remoteCommandDialog)
    {
        dialog = remoteCommandDialog;
    }

    public void onClick(DialogInterface dialogInterface, int which)
    {
        // Keeps the parent dialog open through the close that follows this button click.
        dialog.allowDismiss = false;
        dialog.browserDialog.loadApplications();
        dialog.browserDialog.show();
    }
}
