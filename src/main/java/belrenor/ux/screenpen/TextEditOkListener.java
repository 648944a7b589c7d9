/*
 * On OK, dispatches the editor's text as a String together with the dialog's TextStyle on
 * textSignal, matching the two types that signal declares.
 */
package belrenor.ux.screenpen;

import android.content.DialogInterface;

final class TextEditOkListener implements DialogInterface.OnClickListener
{
    private TextEditDialog dialog;        
    TextEditOkListener(TextEditDialog dialog)
    {
        this.dialog = dialog;
    }


    public final void onClick(DialogInterface dialogInterface, int i)
    {
        this.dialog.textSignal.dispatch(this.dialog.textEdit.getText().toString(), this.dialog.textStyle);
    }
    
}
