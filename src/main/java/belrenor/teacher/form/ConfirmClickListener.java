/*
 * Handles OK in the uninstall dialog by passing the trimmed app name to the callback.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener
{
    private RemoteCommandDialog2 dialog;
    
    ConfirmClickListener(RemoteCommandDialog2 dialog) 
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // With no callback set nothing is sent and dismissable keeps its current value, so the
        // dialog closes only if it was already true.
        if(this.dialog.callback != null) 
        {
            this.dialog.dismissable = true;
            this.dialog.callback.sendCommand(this.dialog.appNameEdit.getText().toString().trim());
        }
    }
}
