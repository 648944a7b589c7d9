/*
 * Receives a finished scan on the handler's thread and replaces the picker's thumbs contents with
 * the scanned list. It then focuses the grid and refreshes the adapter so the new items appear.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.os.Handler;
import android.os.Message;

import java.util.List;

final class SheetListHandler extends Handler {

    private ThumbnailDialog picker;

    SheetListHandler(ThumbnailDialog picker) {
        super();
        this.picker = picker;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Clearing first makes a rescan replace the old items rather than add to them; inserting
        // at size() after the clear is then a plain append.
        picker.thumbs.clear();
        @SuppressWarnings("unchecked")
        List<SheetItem> list = (List<SheetItem>) msg.obj;
        picker.thumbs.addAll(picker.thumbs.size(), list);

        picker.gridView.requestFocus();
        picker.adapter.refresh();
    }

}
