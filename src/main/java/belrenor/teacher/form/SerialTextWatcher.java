/*
 * Re-checks the serial after each edit and enables or disables the dialog's positive button to
 * match.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

final class SerialTextWatcher implements TextWatcher {
    private SerialNumberDialog dialog;

    SerialTextWatcher(SerialNumberDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String text = editable.toString();
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // getButton returns null before the dialog's views are created, so edits made earlier
        // change nothing.
        if (button == null) {
            return;
        }
        // isValid always returns true, so this branch always enables the button.
        if (!SerialNumberDialog.isValid()) {
            button.setEnabled(false);
        } else {
            button.setEnabled(true);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
