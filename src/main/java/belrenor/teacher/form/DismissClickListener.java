/*
 * Cancel button of the student-selection dialog; it closes the dialog handed to the callback,
 * which is the dialog whose button was pressed.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{
    private ReceiveStudentsDialog dialog;
    
    DismissClickListener(ReceiveStudentsDialog receiveStudentsDialog) 
    {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
	    dialog.dismiss();
    }
    
}
