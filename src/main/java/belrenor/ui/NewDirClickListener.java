package belrenor.ui;

import android.view.View;

/**
 * Asks for the name of a new folder in folder mode.
 */
final class NewDirClickListener implements View.OnClickListener
{
    private final FileDialog dialog;

    NewDirClickListener(FileDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        // Same call as SaveNewDirListener; the prompt itself belongs to the dialog.
        dialog.showNewDirectoryDialog();
    }
}
