package belrenor.ui;

import android.view.View;

/**
 * Hands the current folder to the caller and closes the dialog.
 */
final class SelectFolderClickListener implements View.OnClickListener
{
    private final FileDialog dialog;

    SelectFolderClickListener(FileDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        String path = dialog.currentDir;
        // resultMap hears first, then the action listener. The dialog closes only after both have
        // run.
        dialog.resultMap.dispatch(path, dialog.selectedType);
        if (dialog.actionListener != null)
        {
            dialog.actionListener.onFileSelected(path);
        }
        dialog.dismiss();
    }
}
