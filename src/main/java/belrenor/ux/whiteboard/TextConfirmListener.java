/*
 * On the OK button, dispatches the current input text together with the dialog's TextStyle object
 * through the dialog's callback.
 */
package belrenor.ux.whiteboard;

import android.content.DialogInterface;

final class TextConfirmListener implements DialogInterface.OnClickListener {
    private TextEditDialog dialog;

    TextConfirmListener(TextEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.dialog.callback.dispatch(this.dialog.textInput.getText().toString(), this.dialog.paintStyle);
    }
}
