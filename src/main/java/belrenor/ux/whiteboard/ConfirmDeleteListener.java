/*
 * Positive-button handler for the delete confirmation. It collects the selected record ids,
 * deletes each one from the history store, and removes it from its group and from the selection
 * map. It then clears the selection and refreshes the button states.
 */
package belrenor.ux.whiteboard;

import android.content.DialogInterface;

import java.util.ArrayList;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	private DeleteClickListener parentListener;

	ConfirmDeleteListener(DeleteClickListener deleteClickListener) {
		parentListener = deleteClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		// Delete selected.
		ArrayList<Integer> ids = new ArrayList<Integer>();
		parentListener.historyPanel.countSelected(ids);

		// Remove from the store and from the groups.
		for (int k = 0; k < ids.size(); k++) {
			int id = ids.get(k);
			for (int m = 0; m < parentListener.historyPanel.groups.size(); m++) {
				HistoryGroup g = parentListener.historyPanel.groups.get(m);
				for (int p = 0; p < g.ids.size(); p++) {
					if (id == g.ids.get(p)) {
						// Only ids found in some group reach deleteRecord.
						parentListener.historyPanel.historyManager.deleteRecord(id);
						g.ids.remove(p);
						parentListener.historyPanel.selection.remove(id);

						// Remove group as well.
						if (g.ids.size() == 0) {
							parentListener.historyPanel.groups.remove(m);
						}
					}
				}
			}
		}

		parentListener.historyPanel.resetSelection();
		parentListener.historyPanel.updateButtons();
	}
}
