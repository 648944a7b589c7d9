/*
 * Positive-button handler for the add-site dialog: it passes the key field's text, not the URL
 * field's, to the dialog's StringConsumer.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class AddOkListener implements DialogInterface.OnClickListener {
    private PolicyWebAddDialog dialog;

    AddOkListener(PolicyWebAddDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(DialogInterface d, int which) {
        dialog.listener.accept(dialog.keyEdit.getText().toString());
    }
}
