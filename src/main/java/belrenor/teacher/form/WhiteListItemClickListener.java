/*
 * Handles taps on the white rule list: only the trailing add row reacts, opening the dialog for a
 * new white rule through the panel's onRefresh.
 */
package belrenor.teacher.form;

import android.view.View;
import android.widget.AdapterView;

final class WhiteListItemClickListener implements AdapterView.OnItemClickListener {
    private PolicyAppAdvanceView panel;

    WhiteListItemClickListener(PolicyAppAdvanceView panel) {
        this.panel = panel;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // the last row is the "add rule" entry
        if (i == panel.whiteListView.getAdapter().getCount() - 1) {
            panel.onRefresh();
        }
    }
}
