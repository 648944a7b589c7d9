package belrenor.ux.teacher.answersheet;

import android.view.View;

import belrenor.app.DensityUtil;
import belrenor.ui.FileDialog;

/**
 * Opens a folder dialog in the export directory. The chosen folder goes to ExportFileCallback, which
 * reads the page's quizPath.
 */
final class ExportClickListener implements View.OnClickListener {
    final HistoryDetailPage page;

    ExportClickListener(HistoryDetailPage page) {
        this.page = page;
    }

    public void onClick(View v) {
        FileDialog f = FileDialog.selectFolder(page.activity, DensityUtil.exportPath);
        f.setOnActionListener(new ExportFileCallback(this));
        f.show();
    }
}
