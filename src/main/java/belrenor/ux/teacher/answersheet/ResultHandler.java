/*
 * Applies a finished load: replaces items with the posted list, rebuilds checkedMap with every
 * item false, makes the default sample sheet current and refreshes the grid.
 */
package belrenor.ux.teacher.answersheet;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import belrenor.app.DensityUtil;

final class ResultHandler extends Handler {
	private AnswerSheetExistView owner;

	ResultHandler(AnswerSheetExistView owner) {
		this.owner = owner;
	}
	
	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		this.owner.items.clear();
		// items.size() is 0 after the clear, so this adds the posted items from the start of the
		// list.
		this.owner.items.addAll(this.owner.items.size(), (List)message.obj);
		this.owner.checkedMap.clear();
		
		for(PageItem item: owner.items) {
			owner.checkedMap.put(item, false);
		}
		
		this.owner.currentPath = DensityUtil.defaultSheetPath();
		this.owner.gridView.requestFocus();
		this.owner.adapter.refresh();
	}
}
