package belrenor.ux.teacher.answersheet;

import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Scans the history folder for saved results and passes their summaries, as one list, to the
 * page's handler.
 */
final class RecordLoadTask implements Runnable {

	private HistoryRecordPage panel;

	RecordLoadTask(HistoryRecordPage historypage) {
		this.panel = historypage;
	}

	@Override
	public final void run() {

		AnswerSheetTestInfo info = null;

		// build a record quick-view list
		List<AnswerSheetTestInfo> list = new ArrayList<AnswerSheetTestInfo>();

		// load file and parse tests
		File baseDir = new File(AnswerSheetUtils.recordRootPath);

		if (baseDir.exists()) {
			// get all test directories
			String[] sub = baseDir.list();

			// populate list of tests
			String fileName = null;
			// sub is null when the folder cannot be listed. The loop then adds nothing, and an
			// empty list is still sent.
			for (int i = 0; sub != null && i < sub.length; i++) {
				fileName = AnswerSheetUtils.recordRootPath + "/" + sub[i] + "/Quiz result.asrt";
				if (new File(fileName).isFile()) {
					info = new AnswerSheetTestInfo();
					if (AnswerSheetStore.readSheetData(info, fileName)) {
						// only the summary is listed, the question items are dropped
						info.setQuestionItems((Vector) null);
						list.add(info);
					}
				}
			}
		}

		// A message goes out even when nothing was found, so the page always gets a result to
		// show.
		Message message = new Message();
		message.obj = list;
		panel.handler.sendMessage(message);
	}
}
