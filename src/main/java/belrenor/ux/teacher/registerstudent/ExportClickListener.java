/*
 * Opens a save dialog when the export button is clicked. It proposes a file in the export folder,
 * named from DensityUtil.filePrefix plus a timestamp.
 */
package belrenor.ux.teacher.registerstudent;

import android.view.View;

import belrenor.app.DensityUtil;
import belrenor.ui.FileDialog;

final class ExportClickListener implements View.OnClickListener {
    private RegisterStudentInfoPage page;

    ExportClickListener(RegisterStudentInfoPage page) {
        this.page = page;
    }

    public void onClick(View view) {
        FileDialog savedialog = FileDialog.createSaveDialog(this.page.activity, DensityUtil.filePrefix + "_" + RegisterStudentInfoPage.buildTimestamp(), DensityUtil.getDirectory(DensityUtil.exportFolder), 3);
        // The chosen path reaches the page method connected here by name, so renaming
        // slotSaveCallback breaks export.
        savedialog.resultMap.connect(this.page, "slotSaveCallback");
        savedialog.setFileName(DensityUtil.filePrefix + "_" + RegisterStudentInfoPage.buildTimestamp());
        savedialog.show();
    }
}
