/*
 * Handles Yes on the overlap warning from slotClipMenuZoom by doing the zoom that method held
 * back. The selected page gets cropToBitmap of the loaded image, each other page before the last
 * is reloaded through loadScaled, and each page takes the saved path. Then code 2 is dispatched
 * and the clip view released. No dismissal is needed here, because slotClipMenuZoom closed the
 * options dialog before showing the warning.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

final class ZoomConfirmListener
        implements DialogInterface.OnClickListener
{
    private PageClipPanel panel;

    ZoomConfirmListener(PageClipPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        this.panel.pages.get(this.panel.selectedIndex).pageImage = this.panel.clipView.cropToBitmap();
        this.panel.pages.get(this.panel.selectedIndex).pageLabel = this.panel.clipView.getSavedPath();
        for (int i = 0; i < this.panel.pages.size() - 1; ++i) {
            if (i != this.panel.selectedIndex) {
                this.panel.pages.get(i).pageImage = this.panel.clipView.loadScaled(this.panel.pages.get(i).pageLabel);
                this.panel.pages.get(i).pageLabel = this.panel.clipView.getSavedPath();
            }
        }
        this.panel.clipResultEvent.dispatch(new Object[]{2});
        this.panel.clipView.release();
    }
}
