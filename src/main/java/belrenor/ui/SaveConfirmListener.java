package belrenor.ui;

import android.app.AlertDialog;
import android.view.View;

import belrenor.classroom.teacher.R;

/**
 * Saves under the typed name; a file of that name in the folder is overwritten only after the
 * user agrees.
 */
final class SaveConfirmListener implements View.OnClickListener
{
    private final FileDialog dialog;

    SaveConfirmListener(FileDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        String name = dialog.fileNameEdit.getText().toString();
        String sel = FileDialog.getExtension(dialog.getSelectedSuffix());
        // The suffix is compared without case. With a pdf suffix, report.PDF keeps its name while
        // report becomes report.pdf.
        if (!FileDialog.getExtension(name).equalsIgnoreCase(sel))
        {
            name = name + "." + sel;
        }
        // The check uses the name with the suffix added, the same name passed on to save.
        if (dialog.hasFileNamed(name))
        {
            new AlertDialog.Builder(dialog.context, AlertDialog.THEME_HOLO_LIGHT)
                    .setTitle(R.string.app_name)
                    .setMessage(R.string.dlg_registerstudent_file_exist)
                    .setPositiveButton(R.string.btn_ok, new OverwriteClickListener(dialog))
                    .setNegativeButton(R.string.btn_cancel, null)
                    .create().show();
        }
        else
        {
            dialog.saveAndClose();
        }
    }
}
