/*
 * Handles Yes on the overlap warning from slotClipMenuApply by doing the crop that method held
 * back. Every page but the last is cropped from its file with cropFromFile and takes the path
 * getSavedPath reports, then result code 1 is dispatched and the clip view released.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.content.DialogInterface;

final class ApplyConfirmListener
        implements DialogInterface.OnClickListener
{
    private PageClipPanel panel;

    ApplyConfirmListener(PageClipPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        for (int i = 0; i < this.panel.pages.size() - 1; ++i) {
            this.panel.pages.get(i).pageImage = this.panel.clipView.cropFromFile(this.panel.pages.get(i).pageLabel);
            this.panel.pages.get(i).pageLabel = this.panel.clipView.getSavedPath();
        }
        this.panel.clipResultEvent.dispatch(new Object[]{1});
        this.panel.clipView.release();
    }
}
