/*
 * Handles taps on the black rule list: only the trailing add row reacts, opening the dialog for a
 * new black rule through the panel's onClosed.
 */
package belrenor.teacher.form;

import android.view.View;
import android.widget.AdapterView;

final class BlackListItemClickListener implements AdapterView.OnItemClickListener {
    private PolicyAppAdvanceView panel;

    BlackListItemClickListener(PolicyAppAdvanceView panel) {
        this.panel = panel;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // the last row is the "add rule" entry
        if (i == panel.blackListView.getAdapter().getCount() - 1) {
            panel.onClosed();
        }
    }
}
