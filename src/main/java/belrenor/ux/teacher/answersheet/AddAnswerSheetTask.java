/*
 * Adds one received sheet to the grid, and slotReceivedAnswerSheet posts it to the UI thread. It
 * loads the file quietly and does nothing if loading fails. Otherwise it builds a PageItem holding
 * duration in width, question count in height and total score in scale. It then inserts the item,
 * re-sorts, resets every flag to false, checks the new cell and shows the receive toast.
 */
package belrenor.ux.teacher.answersheet;

import java.io.File;
import java.util.Collections;

final class AddAnswerSheetTask implements Runnable {
	private AnswerSheetExistView owner;
	private String path;

	AddAnswerSheetTask(AnswerSheetExistView owner, String path) {
		this.owner = owner;
		this.path = path;
	}

	@Override
	public final void run() {
		AnswerSheet sheet = new AnswerSheet();
		boolean loaded = AnswerSheetStore.openSheetQuietly(sheet, this.path);
		if(loaded) {
			PageItem item = new PageItem();
			item.path = this.path;
			item.title = sheet.getSheetName();
			if(sheet.getPaperCount() > 0) {
				// The thumbnail target matches the grid column width: with density 2 and zero
				// padding, 240*2 + 0 + 12 = 492 pixels.
				int reqWidth = (int)((float)this.owner.itemWidth * this.owner.density) + this.owner.padding.left + this.owner.padding.right + (int)(6.0F * this.owner.density);
				int reqHeight = (int)((float)this.owner.itemHeight * this.owner.density) + this.owner.padding.top + this.owner.padding.bottom;
				item.thumbnail = this.owner.decodeSampledBitmap((String)sheet.getPapers().get(0), reqWidth, reqHeight);
			} else {
				item.thumbnail = this.owner.emptyPreviewBitmap;
			}

			item.width = sheet.getDuration();
			item.height = sheet.getQuestions().size();

			for(int i = 0; i < item.height; ++i) {
				item.scale += ((Question)sheet.getQuestions().get(i)).getScore();
			}

			item.timestamp = (new File(this.path)).lastModified();
			this.owner.items.add(item);
			Collections.sort(this.owner.items, this.owner.timeComparator);
			this.owner.checkedMap.clear();
			
			for(PageItem pageItem: owner.items) {
				owner.checkedMap.put(pageItem, false);
			}
			
			this.owner.adapter.refresh();
			// The position is looked up after sorting, because the sort moves the new item by its
			// timestamp.
			if(this.owner.items.indexOf(item) != -1) {
				this.owner.gridView.setItemChecked(this.owner.items.indexOf(item), true);
			}

			this.owner.toast.setText(this.owner.receiveSuccessMessage);
			this.owner.toast.show();
		}
	}
}
