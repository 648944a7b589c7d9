/*
 * Opens a folder picker at the export path and sends the chosen folder to SaveFileCallback, which
 * checks for existing exports before writing. The picker's result map is also connected by name to
 * slotSaveAS2Html on this listener.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

import belrenor.app.DensityUtil;
import belrenor.ui.FileDialog;

final class ExportHtmlClickListener implements View.OnClickListener {
    final AnswerSheetDetailPanel panel;

    ExportHtmlClickListener(AnswerSheetDetailPanel detailPanel) {
        this.panel = detailPanel;
    }

    @Override
    public final void onClick(View view) {
        FileDialog fileDialog = FileDialog.selectFolder(this.panel.activity, DensityUtil.exportPath);
        fileDialog.resultMap.connect(this, "slotSaveAS2Html");
        fileDialog.setOnActionListener(new SaveFileCallback(this));
        fileDialog.show();
    }
}
