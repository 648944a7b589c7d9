/*
 * Re-checks the name field on each text change and toggles the dialog's OK button to match; the
 * other two callbacks do nothing.
 */
package belrenor.ux.teacher.answersheet;

import android.text.Editable;
import android.text.TextWatcher;

final class NameTextWatcher implements TextWatcher {
    private QuickMakeNameDialog nameDialog;

    NameTextWatcher(QuickMakeNameDialog quickMakeNameDialog) {
        this.nameDialog = quickMakeNameDialog;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The OK button is only enabled while the name is not blank
        if (this.nameDialog.nameEdit.getText().toString().trim().length() > 0) {
            // okButton is null until the dialog has been shown, so edits made before that leave
            // the button unchanged.
            if (this.nameDialog.okButton != null) {
                this.nameDialog.okButton.setEnabled(true);
            }
        } else if (this.nameDialog.okButton != null) {
            this.nameDialog.okButton.setEnabled(false);
        }
    }
}
