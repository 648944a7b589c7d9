/*
 * No-button handler for the overlap warning that slotClipMenuApply shows; pressing it crops no
 * page and dispatches no result.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

final class ApplyCancelListener implements DialogInterface.OnClickListener
{
    private PageClipPanel panel;

    ApplyCancelListener(PageClipPanel panel) {

    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {

    }
}
