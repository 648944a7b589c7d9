/*
 * Sets the form's uiDirty flag when the cancelable progress dialog is cancelled, for example with
 * the back key.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class ProgressCancelListener implements DialogInterface.OnCancelListener {

    private ClassroomFileCastForm form;

    ProgressCancelListener( ClassroomFileCastForm parent )
    {
        this.form = parent;
    }

    @Override
    public final void onCancel( DialogInterface dialog )
    {
        this.form.uiDirty = true;
    }
}
