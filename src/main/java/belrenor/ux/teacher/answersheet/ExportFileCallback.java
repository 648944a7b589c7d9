/*
 * Receives the folder chosen in the export dialog and decides whether writing needs confirmation.
 * It builds both exporters for the page's quizPath and the chosen name. If either exporter reports
 * the export already present, an overwrite prompt appears and its OK button does the write.
 * Otherwise exportRecord and then saveRecord run at once.
 */
package belrenor.ux.teacher.answersheet;

import android.app.AlertDialog;

import java.io.IOException;

import belrenor.classroom.teacher.R;
import belrenor.ui.FileActionListener;

final class ExportFileCallback implements FileActionListener {
    final ExportClickListener parent;

    ExportFileCallback(ExportClickListener parent) {
        this.parent = parent;
    }

    public void onFileSelected(String fileName) {
        AnswerSheetExporter exportRecord = new AnswerSheetExporter(this.parent.page.quizPath, fileName, this.parent.page.activity.getResources());
        AnswerSheetExporter2 exportRecord2 = new AnswerSheetExporter2(this.parent.page.quizPath, fileName, this.parent.page.activity.getResources());
        try {
            final boolean e = exportRecord.isExported();
            final boolean e2 = exportRecord2.isExported();
            // Both checks are already evaluated, so the prompt appears when either exporter
            // reports an existing export.
            if(e | e2) {
                String promptString = this.parent.page.resources.getString(R.string.dlg_registerstudent_file_exist);
                AlertDialog tips = new AlertDialog.Builder(this.parent.page.activity, 3).setTitle((int) R.string.app_name).setIcon(R.drawable.icon_small).setMessage(promptString).setPositiveButton(R.string.btn_ok, new OverwriteConfirmListener2(this, fileName)).setNegativeButton(R.string.btn_cancel, null).create();
                tips.show();
            } else {
                this.parent.page.exportRecord(fileName);
                this.parent.page.saveRecord(fileName);
            }
        } catch (IOException quizPath) {
            // If either existence check throws, the trace is printed and no prompt or write
            // follows.
            quizPath.printStackTrace();
        }
    }
}
