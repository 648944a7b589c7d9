/*
 * Scans the record root on a background thread for subfolders that hold a result file. It keeps
 * records that read successfully and still need grading, sorts them newest first, and posts the
 * list to the panel's handler.
 */
package belrenor.ux.teacher.answersheet;

import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

final class HistoryLoader implements Runnable {
    private AnswerSheetHistoryPanel panel;

    HistoryLoader(AnswerSheetHistoryPanel historyPanel) {
        this.panel = historyPanel;
    }

    @SuppressWarnings({"DuplicatedCode", "unchecked"})
    @Override
    public final void run() {
        List arrayList = new ArrayList();
        String str = AnswerSheetUtils.recordRootPath;
        File file = new File(str);
        // A missing root directory or a null listing still posts an empty list, so the panel shows
        // its empty hint.
        if (file.exists()) {
            String[] list = file.list();
            if (list != null) {
                for (int i = 0; i < list.length; i++) {
                    String str2 = AnswerSheetUtils.recordRootPath + "/" + list[i] + "/Quiz result.asrt";
                    if (new File(str2).isFile()) {
                        AnswerSheetTestInfo answerSheetTestInfo = new AnswerSheetTestInfo();
                        // Keeps a record only if it reads successfully and its need-to-grade value
                        // is 1. Its question items are set to null, since rows only show name,
                        // time and question count.
                        if (AnswerSheetStore.readSheetData(answerSheetTestInfo, str2) && answerSheetTestInfo.getNeedToGrade() == 1) {
                            answerSheetTestInfo.setQuestionItems((Vector) null);
                            arrayList.add(answerSheetTestInfo);
                        }
                    }
                }
            }
        }
        Collections.sort(arrayList, new RecordDateComparator(this));
        Message obtain = new Message();
        obtain.obj = arrayList;
        // The list is handed over in a Message, so the handler, not this thread, changes records.
        panel.loadHandler.sendMessage(obtain);
    }
}
