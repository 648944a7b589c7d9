/*
 * Runs whenever the app picker closes, by a pick or a cancel, and lets the uninstall dialog be
 * dismissed again after Browse blocked it.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener
{
    private RemoteCommandDialog2 dialog;
    
    DialogDismissListener(RemoteCommandDialog2 dialog) 
    {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface arg0) 
    {
        this.dialog.dismissable = true;
    }

}
