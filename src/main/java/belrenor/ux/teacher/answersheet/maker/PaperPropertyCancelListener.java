/*
 * Negative-button handler for PaperPropertyDialog; pressing it leaves the SelectListener uncalled.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

final class PaperPropertyCancelListener
        implements DialogInterface.OnClickListener
{
    private PaperPropertyDialog dialog;

    PaperPropertyCancelListener(PaperPropertyDialog dialog) {

    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {

    }
}
