package belrenor.ux.whiteboard;

import android.graphics.Bitmap;

/** Takes the thumbnail of a page the store has just saved into the history panel's loader. */
public class PageUpdateListener {
    private final HistoryPanel panel;

    public PageUpdateListener(HistoryPanel panel) {
        this.panel = panel;
    }

    public void onPageUpdated(int id, Bitmap thumbnail) {
        // Only the cache changes: views loaded later show the new thumbnail, while views already
        // showing one keep the old.
        panel.historyLoader.put(id, thumbnail);
    }
}
