/*
 * Copies a row checkbox's state into the uninstall view's per-client record. The tag holds the row
 * index, which selects the client from the adapter's items. That client's state entry takes the
 * new checked value, and then the view recomputes its selection.
 */
package belrenor.teacher.form;

import android.view.View;
import android.widget.CheckBox;

import belrenor.network.ClientStatus;

final class ItemCheckListener implements View.OnClickListener {

    ItemCheckListener(FrmRemoteCommandUnInstallView$ListViewAdapter uninstallAdapter) {
        adapter = uninstallAdapter;
    }

    public final void onClick(View view) {
        CheckBox checkbox = (CheckBox) view;
        final int index = ((Integer) checkbox.getTag()).intValue();
        final ClientStatus client = (ClientStatus) adapter._items.get(index);
        // A null client, or one with no state entry, is skipped, but the selection refresh below
        // still runs.
        if (client != null && adapter.view.itemStates.containsKey(client)) {
            final UninstallItemState state = (UninstallItemState) adapter.view.itemStates.get(client);
            state.checked = checkbox.isChecked();
        }
        adapter.view.refreshSelectionState();
    }

    // 成员变量
    private FrmRemoteCommandUnInstallView$ListViewAdapter adapter;
}
