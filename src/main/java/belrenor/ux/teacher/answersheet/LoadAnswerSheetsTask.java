/*
 * Runs on a worker thread and builds the full list of grid items. Each regular file in the sheet
 * directory that openSheetQuietly can load becomes an item. The item holds a thumbnail of the
 * first paper (or the shared empty preview), duration in width, question count in height and total
 * score in scale; files that fail to load are skipped. The default sample sheet is loaded
 * separately and added too, then the list is sorted by timeComparator and posted to resultHandler.
 * It reads the owner's size fields but changes no owner state.
 */
package belrenor.ux.teacher.answersheet;

import android.os.Message;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import belrenor.app.DensityUtil;

final class LoadAnswerSheetsTask implements Runnable {
	private AnswerSheetExistView owner;

	LoadAnswerSheetsTask(AnswerSheetExistView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		List<PageItem> resultList = new ArrayList<PageItem>();
		String answerSheetDir = AnswerSheetUtils.sheetDir;
		File dir = new File(answerSheetDir);
		// A missing directory gives an empty scan, and the default sheet is still tried.
		if(dir.exists()) {
			String[] fileArray = dir.list();
			// list returns null on an I/O error or when the path is not a directory.
			if(fileArray != null) {
				for(int i = 0; i < fileArray.length; ++i) {
					String fullPath = answerSheetDir + "/" + fileArray[i];
					File file = new File(fullPath);
					// Subdirectories are skipped.
					if(file.isFile()) {
						AnswerSheet sheet = new AnswerSheet();
						PageItem item = new PageItem();
						boolean loaded = AnswerSheetStore.openSheetQuietly(sheet, fullPath);
						if(loaded) {
							item.path = fullPath;
							item.title = sheet.getSheetName();
							if(sheet.getPaperCount() > 0) {
								// Thumbnails are requested at cell size, computed from the same
								// owner fields as the column width.
								int reqWidth = (int)((float)this.owner.itemWidth * this.owner.density) + this.owner.padding.left + this.owner.padding.right + (int)(6.0F * this.owner.density);
								int reqHeight = (int)((float)this.owner.itemHeight * this.owner.density) + this.owner.padding.top + this.owner.padding.bottom;
								item.thumbnail = this.owner.decodeSampledBitmap((String)sheet.getPapers().get(0), reqWidth, reqHeight);
							} else {
								item.thumbnail = this.owner.emptyPreviewBitmap;
							}

							item.width = sheet.getDuration();
							item.height = sheet.getQuestions().size();

							for(int j = 0; j < item.height; ++j) {
								item.scale += ((Question)sheet.getQuestions().get(j)).getScore();
							}

							item.timestamp = file.lastModified();
							resultList.add(item);
							Log.i("FrmAnswerSheetExistView", "item.duration: " + item.width + ", item.questionCount: " + item.height + "item.totalScore: " + item.scale);
						}
					}
				}
			}
		}

		AnswerSheet defaultSheet = new AnswerSheet();
		PageItem defaultItem = new PageItem();
		boolean defaultLoaded = AnswerSheetStore.openSheetQuietly(defaultSheet, DensityUtil.defaultSheetPath());
		if(defaultLoaded) {
			defaultItem.path = DensityUtil.defaultSheetPath();
			defaultItem.title = defaultSheet.getSheetName();
			int reqWidth = (int)((float)this.owner.itemWidth * this.owner.density) + this.owner.padding.left + this.owner.padding.right + (int)(6.0F * this.owner.density);
			int reqHeight = (int)((float)this.owner.itemHeight * this.owner.density) + this.owner.padding.top + this.owner.padding.bottom;
			// Like the scanned sheets, a sample without papers gets the empty preview.
			defaultItem.thumbnail = defaultSheet.getPaperCount() > 0 ? this.owner.decodeSampledBitmap((String)defaultSheet.getPapers().get(0), reqWidth, reqHeight) : this.owner.emptyPreviewBitmap;
			defaultItem.width = defaultSheet.getDuration();
			defaultItem.height = defaultSheet.getQuestions().size();

			for(int i = 0; i < defaultItem.height; ++i) {
				defaultItem.scale += ((Question)defaultSheet.getQuestions().get(i)).getScore();
			}

			defaultItem.timestamp = (new File(defaultItem.path)).lastModified();
			Log.i("FrmAnswerSheetExistView", "item.duration: " + defaultItem.width + ", item.questionCount: " + defaultItem.height + "item.totalScore: " + defaultItem.scale);
			// Inserting at index 0 does not fix the default sheet's place, because the sort below
			// reorders by timestamp.
			resultList.add(0, defaultItem);
		}

		Collections.sort(resultList, this.owner.timeComparator);
		// The handler runs handleMessage on its own looper's thread, so items is replaced there
		// and not on this worker thread.
		Message message = new Message();
		message.obj = resultList;
		this.owner.resultHandler.sendMessage(message);
	}
}
