/*
 * Checks the number typed into the dialog's duration field after each edit. The positive button is
 * disabled for empty, zero or negative values, and anything above 999 is clamped.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

final class NumberRangeTextWatcher implements TextWatcher {

    private PaperPropertyDialog dialog;

    NumberRangeTextWatcher(PaperPropertyDialog dialog) {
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
        if (v.isEmpty()) {
            dialog.selfRef.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        } else {
            int val;
            try {
                // Integer.valueOf accepts a leading sign, so "-3" parses and is then rejected
                // below as not positive.
                val = Integer.valueOf(v);
            } catch (NumberFormatException e) {
                // A digit string too long for an int is above the maximum.
                if (!v.matches("\\d+")) {
                    // Text such as "abc" is not a digit string, so the exception propagates out of
                    // the watcher.
                    throw e;
                }
                val = Integer.MAX_VALUE;
            }

            if (val <= 0) {
                dialog.selfRef.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            } else {
                // Values above the maximum are clamped to 999
                if (val > 999) {
                    // setText runs this watcher again with "999", which passes, so "1500" ends as
                    // 999 with the button enabled.
                    dialog.durationEdit.setText(String.valueOf(999));
                }
                dialog.selfRef.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
            }
        }
    }
}
