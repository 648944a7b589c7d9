package belrenor.ux.whiteboard;

import android.view.View;
import android.widget.AdapterView;

/** Ticks or unticks a logged-in student in the co-draw dialog. */
final class CodrawItemClickListener2 implements AdapterView.OnItemClickListener {
    private final DlgCodraw dialog;

    CodrawItemClickListener2(DlgCodraw dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes dialog.entries directly, so the grid must list the entries in that
        // order.
        CodrawEntry entry = dialog.entries.get(position);
        // Null entries, and entries whose status is not primary, ignore taps.
        if (entry == null || !entry.status.primary) {
            return;
        }
        // Toggled before selectCommand fires, so its handlers see the new state.
        entry.checked = !entry.checked;
        dialog.selectCommand.dispatch(entry);
        dialog.refreshState();
    }
}
