package belrenor.ui;

import android.view.View;

/**
 * Opens the list of suffixes.
 */
final class TypeDropdownListener implements View.OnClickListener
{
    private final FileDialog dialog;

    TypeDropdownListener(FileDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        // typeDialog must exist before this button can be tapped.
        dialog.typeDialog.show();
    }
}
