/*
 * Starts exporting a class row by storing the row position from the button's tag and opening a
 * save dialog in the class model directory.
 */
package belrenor.teacher.form;

import android.view.View;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.ui.FileDialog;

public final class ExportClassListener implements View.OnClickListener {
    public ExportClassListener(ClassManageDialog classManageDialog) {
        this.dialog = classManageDialog;
    }

    public final void onClick(View view) {
        int i = ((Integer)view.getTag()).intValue();
        // Must be set before the dialog shows, because slotSaveCallback reads it to choose which
        // file to copy.
        this.dialog.slotIndex = i;

        FileDialog fileDialog = FileDialog.createSaveDialog(this.dialog.context, this.dialog.context.getResources().getString(R.string.new_class_model_name), DensityUtil.classModelDir, 8);
        fileDialog.resultMap.connect(this.dialog, "slotSaveCallback");
        fileDialog.show();
    }

    private ClassManageDialog dialog;
}
