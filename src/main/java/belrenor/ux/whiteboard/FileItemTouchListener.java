/*
 * Touch handler for one row of the file browser list. It finds the row's FileItem by the position
 * stored in the view tag. While the finger is down it schedules a delayed highlight, and it clears
 * the highlight on release. On release a directory goes to the browser's onClickFile and a file's
 * path goes out through the browser's path event.
 */
package belrenor.ux.whiteboard;

import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

final class FileItemTouchListener implements View.OnTouchListener {
    private DlgFileBrowse.FileAdapter adapter;
    private ViewGroup container;

    FileItemTouchListener(DlgFileBrowse.FileAdapter adapter, ViewGroup container) {
        this.adapter = adapter;
        this.container = container;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (!(v instanceof ViewGroup)) {
            return false;
        }
        // The row view's tag must hold its Integer list position.
        int position = ((Integer) v.getTag()).intValue();
        // Positions past the end of the list, and disabled items, consume the touch without
        // acting.
        if (position >= this.adapter._files.size()) {
            return true;
        }
        FileItem item = (FileItem) this.adapter._files.get(position);
        if (!item.enabled) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // One highlight runnable is created lazily and shared by all rows; each press
                // points it at its own row before posting it.
                if (this.adapter.browser.callback == null) {
                    this.adapter.browser.callback = new HighlightRunnable(this.adapter.browser);
                }
                // highlight the row only if the finger stays down for a moment
                this.adapter.browser.callback.view = this.container;
                this.adapter.browser.contentView.postDelayed(this.adapter.browser.callback, 200);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (this.adapter.browser.callback != null) {
                    this.adapter.browser.contentView.removeCallbacks(this.adapter.browser.callback);
                }
                // Release, cancel and outside touches reset the row to white.
                v.setBackgroundColor(Color.rgb(255, 255, 255));
                break;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Log.d("belrenor", "OnTouchListener, ACTION_UP " + position);
            // Directories are handed over by position; files publish their path.
            if (!item.enabled || item.isDirectory) {
                this.adapter.browser.onClickFile(position);
            } else {
                this.adapter.browser.pathEvent.dispatch(item.path);
            }
        }
        return true;
    }
}
