/*
 * Forwards the clear-history dialog's confirm button to the form, which removes every submitted
 * row and its stored record.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class ClearConfirmClickListener implements DialogInterface.OnClickListener
{

    private ClassroomFileCastForm form;

    ClearConfirmClickListener( ClassroomFileCastForm parent )
    {
        this.form = parent;
    }

    @Override
    public final void onClick( DialogInterface dialog, int which )
    {
        this.form.slotDlgConfirmClearOk();
    }

}
