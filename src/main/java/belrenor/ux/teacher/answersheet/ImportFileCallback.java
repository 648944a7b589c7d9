/*
 * Handles a file picked in the browse dialog by copying it into the sheet directory under a new
 * imported_answersheet_ name with the .astp extension. It then loads the copy quietly. If both
 * steps succeed, it adds an item the same way a received sheet is added, but shows the import
 * toast. It returns true whether or not the copy or the load succeeded.
 */
package belrenor.ux.teacher.answersheet;

import java.io.File;
import java.util.Collections;

import belrenor.ui.FileSelectCallback;
import belrenor.ux.teacher.answersheet.maker.MakerUtils;

final class ImportFileCallback implements FileSelectCallback {
	private AnswerSheetExistView owner;

	ImportFileCallback(AnswerSheetExistView owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onFileSelected(String filePath) {
		String fileName = "imported_answersheet_" + MakerUtils.getTimestampName();
		String fullPath = AnswerSheetUtils.sheetDir + "/" + fileName + ".astp";
		boolean succeeded = FileUtils.copyFile(filePath, fullPath, false);
		if(succeeded) {
			AnswerSheet sheet = new AnswerSheet();
			boolean loaded = AnswerSheetStore.openSheetQuietly(sheet, fullPath);
			if(loaded) {
				PageItem item = new PageItem();
				item.path = fullPath;
				item.title = sheet.getSheetName();
				if(sheet.getPaperCount() > 0) {
					// Same size formula as the grid column, so the decoded thumbnail is about one
					// cell wide.
					int reqWidth = (int)((float)this.owner.itemWidth * this.owner.density) + this.owner.padding.left + this.owner.padding.right + (int)(6.0F * this.owner.density);
					int reqHeight = (int)((float)this.owner.itemHeight * this.owner.density) + this.owner.padding.top + this.owner.padding.bottom;
					item.thumbnail = this.owner.decodeSampledBitmap((String)sheet.getPapers().get(0), reqWidth, reqHeight);
				} else {
					item.thumbnail = this.owner.emptyPreviewBitmap;
				}

				item.width = sheet.getDuration();
				item.height = sheet.getQuestions().size();

				// height holds the question count here, and scale sums the scores; for example,
				// scores 2, 3 and 5 give 10.
				for(int i = 0; i < item.height; ++i) {
					item.scale += ((Question)sheet.getQuestions().get(i)).getScore();
				}

				item.timestamp = (new File(fullPath)).lastModified();
				this.owner.items.add(item);
				Collections.sort(this.owner.items, this.owner.timeComparator);
				this.owner.checkedMap.clear();
				
				for(PageItem pageItem: owner.items) {
					owner.checkedMap.put(pageItem, false);
				}
				
				this.owner.adapter.refresh();
				// Looked up after the sort, which moves the new item by its timestamp.
				if(this.owner.items.indexOf(item) != -1) {
					this.owner.gridView.setItemChecked(this.owner.items.indexOf(item), true);
				}

				this.owner.toast.setText(this.owner.importSuccessMessage);
				this.owner.toast.show();
			}
		}
		return true;
	}
}
