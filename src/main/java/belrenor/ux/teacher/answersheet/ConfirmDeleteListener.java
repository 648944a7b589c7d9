/*
 * Runs on the delete confirmation's positive button. It drops each flagged item from items,
 * deletes the files listed in selectedItems, clears currentPath, and returns the grid to single
 * choice with every flag false.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	private AnswerSheetExistView owner;

	ConfirmDeleteListener(AnswerSheetExistView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Iterator iterator = this.owner.checkedMap.entrySet().iterator();

		while(iterator.hasNext()) {
			HashMap.Entry<PageItem,Boolean> entry = (HashMap.Entry<PageItem,Boolean>)iterator.next();
			if(entry.getValue()) {
				this.owner.items.remove(entry.getKey());
			}
		}

		// Cleared even if the current sheet was kept, so a new tap is needed before currentPath
		// names a sheet again.
		this.owner.currentPath = null;

		for(int i = 0; i < this.owner.selectedItems.size(); ++i) {
			(new File(((PageItem)this.owner.selectedItems.get(i)).path)).delete();
		}

		this.owner.adapter.refresh();
		this.owner.resetSelectionState(true);
	}
}
