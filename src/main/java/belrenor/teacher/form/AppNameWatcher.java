/*
 * Enables the remote command dialog's OK button only while the trimmed app name text is non-empty,
 * checking again on every text change.
 */
package belrenor.teacher.form;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;

final class AppNameWatcher implements TextWatcher
{
    private RemoteCommandDialog dialog;

    AppNameWatcher(RemoteCommandDialog remoteCommandDialog)
    {
        dialog = remoteCommandDialog;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count)
    {
        String temp = dialog.appNameEdit.getText().toString()
                .trim();
        // getButton returns null until the dialog is shown, so edits made earlier change nothing
        // here and show sets the state itself.
        if (dialog.getButton(AlertDialog.BUTTON_POSITIVE)!=null)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(temp.length() > 0);
    }
}
