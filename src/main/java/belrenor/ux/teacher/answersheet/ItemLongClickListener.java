package belrenor.ux.teacher.answersheet;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.HashMap;
import java.util.Iterator;

/**
 * From single choice mode, enters multi-select: restores grid checks from checkedMap and marks the
 * pressed item in both. From multiple choice mode, leaves it and clears every flag. Returning true
 * consumes the press, so no click follows.
 */
final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	private AnswerSheetExistView owner;

	ItemLongClickListener(AnswerSheetExistView owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if(this.owner.gridView.getChoiceMode() == GridView.CHOICE_MODE_SINGLE) {
			this.owner.gridView.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
			this.owner.gridView.clearChoices();
			Iterator iterator = this.owner.checkedMap.entrySet().iterator();

			while(iterator.hasNext()) {
				HashMap.Entry<PageItem,Boolean> entry = (HashMap.Entry<PageItem,Boolean>)iterator.next();
				if(((Boolean)entry.getValue()).booleanValue()) {
					int index = this.owner.items.indexOf(entry.getKey());
					this.owner.gridView.setItemChecked(index, true);
				}

				PageItem item = (PageItem)this.owner.items.get(position);
				if(entry.getKey() == item) {
					entry.setValue(Boolean.valueOf(true));
				}
			}

			this.owner.gridView.setItemChecked(position, true);
			this.owner.multiSelectMode = true;
			this.owner.multiSelectStartEvent.dispatch(new Object[0]);
		} else if(this.owner.gridView.getChoiceMode() == GridView.CHOICE_MODE_MULTIPLE) {
			this.owner.multiSelectMode = false;
			this.owner.resetSelectionState(true);
			this.owner.multiSelectEndEvent.dispatch(new Object[0]);
		}

		this.owner.adapter.refresh();
		return true;
	}
}
