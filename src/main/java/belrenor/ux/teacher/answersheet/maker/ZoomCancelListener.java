/*
 * No-button handler for the overlap warning that slotClipMenuZoom shows; pressing it changes no
 * page and dispatches no result.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

final class ZoomCancelListener
        implements DialogInterface.OnClickListener
{
    private PageClipPanel panel;

    ZoomCancelListener(PageClipPanel panel) {

    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {

    }
}
