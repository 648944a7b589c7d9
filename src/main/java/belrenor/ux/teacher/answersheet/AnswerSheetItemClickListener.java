package belrenor.ux.teacher.answersheet;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import belrenor.classroom.teacher.R;

/**
 * In multiple choice mode, copies the grid's check state for the tapped item into checkedMap and
 * swaps the visible cell's checkbox icon. In single choice mode, opens the preview dialog, which is
 * created once and reused, and makes the tapped sheet's file path current.
 */
final class AnswerSheetItemClickListener implements AdapterView.OnItemClickListener {
	final AnswerSheetExistView owner;

	AnswerSheetItemClickListener(AnswerSheetExistView owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(this.owner.gridView.getChoiceMode() == GridView.CHOICE_MODE_MULTIPLE) {
			PageItem item = (PageItem)this.owner.items.get(position);
			if(item != null && this.owner.multiSelectMode) {
				this.owner.checkedMap.put(item, Boolean.valueOf(this.owner.gridView.isItemChecked(position)));
				GridItemHolder holder = (GridItemHolder)view.getTag();
				if(holder != null) {
					if(this.owner.gridView.isItemChecked(position)) {
						holder.checkMarkView.setImageDrawable(this.owner.checkedDrawable);
					} else {
						holder.checkMarkView.setImageDrawable(this.owner.uncheckedDrawable);
					}
				}
			}
		} else if(this.owner.gridView.getChoiceMode() == GridView.CHOICE_MODE_SINGLE) {
			if(this.owner.previewDialog == null) {
				this.owner.previewDialog = new QuizOverviewDialog(this.owner.activity);
				// -1 is DialogInterface.BUTTON_POSITIVE.
				this.owner.previewDialog.setButton(-1, this.owner.context.getString(R.string.btn_start), new StartDialogClickListener(this));
			}

			PageItem item = (PageItem)this.owner.items.get(position);
			this.owner.previewDialog.bind(item);
			this.owner.currentPath = item.path;
			this.owner.previewDialog.show();
		}
	}
}
