/*
 * Sets every flag in checkedMap to false and unchecks the matching grid positions, then refreshes
 * so the visible checkbox icons redraw; the choice mode is not changed.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

import java.util.HashMap;
import java.util.Iterator;

final class DeselectAllClickListener implements View.OnClickListener {
	private AnswerSheetExistView owner;

	DeselectAllClickListener(AnswerSheetExistView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		Iterator iterator = this.owner.checkedMap.entrySet().iterator();

		while(iterator.hasNext()) {
			HashMap.Entry<PageItem,Boolean> entry = (HashMap.Entry<PageItem,Boolean>)iterator.next();
			// setValue writes through to the map during iteration without a structural change.
			entry.setValue(false);
			int index = this.owner.items.indexOf(entry.getKey());
			this.owner.gridView.setItemChecked(index, false);
		}

		this.owner.adapter.refresh();
	}
}
