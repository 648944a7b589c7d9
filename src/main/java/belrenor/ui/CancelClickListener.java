/*
 * Button callback that dismisses whichever dialog delivered the click, whatever button index it
 * reports.
 */
package belrenor.ui;

import android.content.DialogInterface;

/**
 * Closes the new-folder prompt without creating anything.
 */
final class CancelClickListener implements DialogInterface.OnClickListener
{
    private final FileDialog dialog;

    CancelClickListener(FileDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface d, int which)
    {
        // Dismissing through the callback's own argument closes the prompt that fired the click.
        d.dismiss();
    }
}
