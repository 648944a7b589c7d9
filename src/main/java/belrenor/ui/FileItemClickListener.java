package belrenor.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * A folder opens. A file is handed to the select listener when opening (which closes the dialog on
 * true), or puts its name into the name field when saving.
 */
final class FileItemClickListener implements AdapterView.OnItemClickListener
{
    private final FileDialog dialog;

    FileItemClickListener(FileDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        FileEntry entry = dialog.entries.get(position);
        if (entry.directory)
        {
            dialog.loadDirectory(entry.path);
        }
        else if (dialog.mode == FileDialogMode.openFile)
        {
            // With no listener, or when the listener returns false, the dialog stays open so
            // another file can be picked.
            if (dialog.listener != null && dialog.listener.onFileSelected(entry.path))
            {
                dialog.dismiss();
            }
        }
        else if (dialog.mode == FileDialogMode.saveFile)
        {
            // Saving only fills in the name field; the user still has to confirm.
            dialog.setFileName(entry.name);
        }
    }
}
