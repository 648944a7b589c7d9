/*
 * Passes on the blank-count dialog's OK press by reading blankNumPicker and dispatching its value,
 * boxed as an Integer, as the only argument through valueSink.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class FillBlankCountOkListener implements DialogInterface.OnClickListener {

    private FillBlankCountDialog dialog;

    FillBlankCountOkListener(FillBlankCountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int button) {
        dialog.valueSink.dispatch(new Object[]{dialog.blankNumPicker.getValue()});
    }
}
