package belrenor.ui;

import android.content.DialogInterface;

/**
 * Takes the suffix picked from the type list.
 */
final class TypeSelectListener implements DialogInterface.OnClickListener
{
    private final FileDialog dialog;

    TypeSelectListener(FileDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface d, int which)
    {
        // which is the tapped row's index in the suffix list. It is stored before the label is
        // redrawn from it.
        dialog.selectedType = which;
        dialog.updateTypeLabel();
        d.dismiss();
    }
}
