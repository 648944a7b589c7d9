/*
 * Receives the result of the background picture scan on the handler's thread and displays it. The
 * list becomes the grid's adapter data, the grid replaces the loading view, and an empty list
 * fires the browser's empty event.
 */
package belrenor.ux.whiteboard;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

public final class PictureLoadHandler extends Handler {
    private DlgPictureBrowser browser;

    public PictureLoadHandler(DlgPictureBrowser browser) {
        this.browser = browser;
    }

    @Override
    public final void handleMessage(Message msg) {
        DlgPictureBrowser dlg = this.browser;
        // 1001 is the code that PictureLoadThread sends with its result; any other message is
        // ignored.
        if (1001 == msg.what) {
            dlg.items = (List) msg.obj;
            dlg.adapter = new DlgPictureBrowser.FileAdapter(this.browser, dlg.context, dlg.items);
            dlg.grid.setAdapter(dlg.adapter);
            dlg.grid.setVisibility(View.VISIBLE);
            dlg.loadingView.setVisibility(View.GONE);
            if (dlg.items.size() <= 0) {
                this.browser.emptyEvent.dispatch(new Object[0]);
            }
        }
    }
}
