/*
 * The import button opens a file picker in the class model directory, and the chosen file goes to
 * ClassImportCallback, which checks it, copies it and reloads the list.
 */
package belrenor.teacher.form;

import android.view.View;

import belrenor.app.DensityUtil;
import belrenor.ui.FileDialog;

final class ImportButtonListener implements View.OnClickListener
{
    ImportButtonListener(ClassManageDialog classManageDialog)
    {
        this.dialog = classManageDialog;
    }

    public final void onClick(View view)
    {
        FileDialog fileDialog = FileDialog.openFile(this.dialog.context, DensityUtil.classModelDir);
        fileDialog.setOnSelectListener(new ClassImportCallback(this.dialog));
        fileDialog.show();
    }

    private ClassManageDialog dialog;
}
