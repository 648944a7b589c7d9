/*
 * Keeps the uninstall dialog's OK button enabled only while the app-name field holds non-blank
 * text, rechecking on every edit. The dialog's show() applies the same rule once to the starting
 * text.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

final class AppNameWatcher2 implements TextWatcher
{

    private RemoteCommandDialog2 dialog;
    
    AppNameWatcher2(RemoteCommandDialog2 dialog) 
    {
        this.dialog = dialog;
    }

    @Override
    public final void afterTextChanged(Editable s) 
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) 
    {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) 
    {
        // Reads the field itself rather than s, and trims it, so a name of only spaces counts as
        // empty and OK stays disabled.
        String strAppName = this.dialog.appNameEdit.getText().toString().trim();
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(strAppName.length() > 0);
    }
}
