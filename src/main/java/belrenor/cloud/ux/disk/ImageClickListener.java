package belrenor.cloud.ux.disk;

import android.view.View;

import belrenor.cloud.ux.common.ViewHolder;

/**
 * A row's check mark: toggles that row's selection.
 */
final class ImageClickListener implements View.OnClickListener {
    private FileBrowser browser;
    private int position;
    private ViewHolder holder;

    ImageClickListener(FileBrowser browser, int position, ViewHolder holder) {
        this.browser = browser;
        // The position is fixed when the listener is made, so a reused row needs a new listener.
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        browser.adapter.setPickSelected(position);
        browser.updateSelectAllState();
        browser.notifySelectionChanged();
    }
}
