package belrenor.cloud.ux.disk;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a browser's row goes to its onItemSelected.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
    private Browser browser;

    ItemClickListener(Browser browser) {
        this.browser = browser;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the position is passed on.
        browser.onItemSelected(position);
    }
}
