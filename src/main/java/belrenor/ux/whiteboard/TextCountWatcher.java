/*
 * Keeps the text dialog's title showing how many characters have been typed out of the 1024
 * allowed, and rebuilds it after each change.
 */
package belrenor.ux.whiteboard;

import android.text.Editable;
import android.text.TextWatcher;

final class TextCountWatcher implements TextWatcher {
    private TextEditDialog dialog;

    TextCountWatcher(TextEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: 12 typed characters give the base title followed by " - 12 / 1024".
        this.dialog.title = String.format("%s - %d / %d", this.dialog.baseTitle, Integer.valueOf(this.dialog.textInput.getText().length()), Integer.valueOf(1024));
        this.dialog.setTitle(this.dialog.title);
    }
}
