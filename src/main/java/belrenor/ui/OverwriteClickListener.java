package belrenor.ui;

import android.content.DialogInterface;

/**
 * The user agreed to overwrite: save and close.
 */
final class OverwriteClickListener implements DialogInterface.OnClickListener
{
    private final FileDialog dialog;

    OverwriteClickListener(FileDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface d, int which)
    {
        // The button index is ignored; this listener goes on the positive button.
        dialog.saveAndClose();
    }
}
