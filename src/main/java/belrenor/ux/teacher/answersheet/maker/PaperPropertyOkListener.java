/*
 * Handles OK in PaperPropertyDialog by reading the trimmed name and the raw duration text and
 * passing both to the dialog's SelectListener, if one is set.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

final class PaperPropertyOkListener
        implements DialogInterface.OnClickListener
{
    private PaperPropertyDialog dialog;

    PaperPropertyOkListener(PaperPropertyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        String name = this.dialog.nameEdit.getText().toString().trim();
        String duration = this.dialog.durationEdit.getText().toString();
        if (this.dialog.listener != null) {
            // Integer.valueOf throws NumberFormatException when the duration text is empty, has
            // spaces or is not a whole number; unlike the name, it is not trimmed.
            this.dialog.listener.onSelect(name, Integer.valueOf(duration));
        }
    }
}
