/*
 * Negative-button handler for the add-site dialog; its click adds nothing beyond the AlertDialog
 * closing on a button press.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class AddCancelListener implements DialogInterface.OnClickListener {
    private PolicyWebAddDialog dialog;

    AddCancelListener(PolicyWebAddDialog dialog) {
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
