/*
 * Lets the uninstall dialog close when Cancel is pressed, so the dismiss AlertDialog runs after
 * any button click is not ignored.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener
{
    private RemoteCommandDialog2 dialog;
    
    CancelClickListener(RemoteCommandDialog2 dialog) 
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        this.dialog.dismissable = true;
    }
}
