/*
 * Handles the folder chosen for export. It asks both exporters whether output already exists
 * there; if so, it asks the user before overwriting, and otherwise it writes both exports right
 * away.
 */
package belrenor.ux.teacher.answersheet;

import android.app.AlertDialog;

import java.io.IOException;

import belrenor.classroom.teacher.R;
import belrenor.ui.FileActionListener;

final class SaveFileCallback implements FileActionListener {
    final ExportHtmlClickListener parent;

    SaveFileCallback(ExportHtmlClickListener exportHtmlClickListener) {
        this.parent = exportHtmlClickListener;
    }

    @Override
    public final void onFileSelected(String str) {
        AnswerSheetExporter answerSheetExporter = new AnswerSheetExporter(this.parent.panel.recordPath, str, this.parent.panel.activity.getResources());
        AnswerSheetExporter2 answerSheetExporter2 = new AnswerSheetExporter2(this.parent.panel.recordPath, str, this.parent.panel.activity.getResources());
        try {
            // Both checks run before either export, so the user is asked only once for the pair.
            // An IOException from either check is only printed, and no export happens.
            boolean isExists = answerSheetExporter.isExported();
            boolean isExists2 = answerSheetExporter2.isExported();
            if (isExists || isExists2) {
                String exists = this.parent.panel.resources.getString(R.string.dlg_registerstudent_file_exist);
                // Confirming passes the path to OverwriteConfirmListener. Cancel has no listener
                // and just closes the dialog.
                new AlertDialog.Builder(this.parent.panel.activity, AlertDialog.THEME_HOLO_LIGHT).setTitle(R.string.app_name).setIcon(R.drawable.icon_small).setMessage(exists).setPositiveButton(R.string.btn_ok, new OverwriteConfirmListener(this, str)).setNegativeButton(R.string.btn_cancel, null).create().show();
                return;
            }
            this.parent.panel.exportAnswerSheet(str);
            this.parent.panel.exportHtml(str);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
