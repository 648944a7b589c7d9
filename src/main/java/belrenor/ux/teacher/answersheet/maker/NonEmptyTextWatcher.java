/*
 * Keeps a PaperPropertyDialog's positive button enabled only while the watched text has a
 * non-whitespace character, rechecking after every edit.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

final class NonEmptyTextWatcher implements TextWatcher {

    private PaperPropertyDialog dialog;

    NonEmptyTextWatcher(PaperPropertyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {

        String v = s.toString();
        // Whitespace-only input such as "   " trims to length zero and disables the button just
        // like empty text.
        if (v.isEmpty() || v.trim().length() == 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        } else {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        }
    }
}
