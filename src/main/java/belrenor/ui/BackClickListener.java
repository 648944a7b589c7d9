package belrenor.ui;

import android.view.View;

import java.io.File;

/**
 * Goes up to the parent of the current folder.
 */
final class BackClickListener implements View.OnClickListener
{
    private final FileDialog dialog;

    BackClickListener(FileDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        String parent = new File(dialog.currentDir).getParent();
        // At the root getParent returns null and the click does nothing.
        if (parent != null)
        {
            dialog.loadDirectory(parent);
        }
    }
}
