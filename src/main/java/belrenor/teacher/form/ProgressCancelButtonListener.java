/*
 * Handles the progress dialog's Cancel button by setting the form's uiDirty flag; pressing the
 * button also dismisses the dialog.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class ProgressCancelButtonListener implements DialogInterface.OnClickListener {

    private ClassroomFileCastForm form;

    ProgressCancelButtonListener( ClassroomFileCastForm parent )
    {
        this.form = parent;
    }

    @Override
    public final void onClick( DialogInterface dialog, int which )
    {
        this.form.uiDirty = true;
    }
}
