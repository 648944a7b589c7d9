package belrenor.ui;

import android.view.View;

/**
 * Asks for the name of a new folder in save mode.
 */
final class SaveNewDirListener implements View.OnClickListener
{
    private final FileDialog dialog;

    SaveNewDirListener(FileDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        // Same call as NewDirClickListener; the two serve different dialog modes.
        dialog.showNewDirectoryDialog();
    }
}
