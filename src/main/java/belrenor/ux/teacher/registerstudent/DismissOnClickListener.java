/*
 * Negative-button handler that dismisses whichever dialog delivered the click, using the interface
 * it is passed.
 */
package belrenor.ux.teacher.registerstudent;

import android.content.DialogInterface;

final class DismissOnClickListener implements DialogInterface.OnClickListener {
    private RegisterStudentDetailDialog dialog;

    DismissOnClickListener(RegisterStudentDetailDialog dialog) {
    }

    @Override
    public final void onClick(DialogInterface diaInterface, int which) {
        diaInterface.dismiss();
    }
}
