package belrenor.ux.whiteboard;

import android.content.DialogInterface;

/**
 * The co-draw dialog's buttons: OK starts co-drawing with the ticked students (colorEvent), stop
 * all unticks everyone (emptyEvent), cancel only closes.
 */
final class CodrawButtonListener implements DialogInterface.OnClickListener {
    private final DlgCodraw dialog;

    CodrawButtonListener(DlgCodraw dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface di, int which) {
        // Cancel matches neither id, so it only gets the dialog's own close.
        if (which == dialog.okButtonId) {
            dialog.colorEvent.dispatch();
        } else if (which == dialog.stopAllButtonId) {
            // Unticked before emptyEvent fires, so its handlers already see no student ticked.
            for (CodrawEntry entry : dialog.entries) {
                entry.checked = false;
            }
            dialog.emptyEvent.dispatch();
        }
    }
}
