/*
 * Runnable that, when run, paints its public view's background orange as a highlight and does
 * nothing while no view has been assigned.
 */
package belrenor.ux.whiteboard;

import android.graphics.Color;
import android.view.View;

/** 列表框目录和文件高亮显示任务 */
final class HighlightRunnable implements Runnable {

    private final int highlightColor = Color.rgb(0xff, 0xa5, 0x0);

    public View view;
    private DlgFileBrowse browser;

    HighlightRunnable(DlgFileBrowse browser) {
    }

    @Override
    public final void run() {
        if (view != null) {
            view.setBackgroundColor(this.highlightColor);
        }
    }
}
