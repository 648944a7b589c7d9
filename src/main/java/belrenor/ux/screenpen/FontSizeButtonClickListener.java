/*
 * Opens the text dialog's font-size chooser, sizeDialog, when the size button is clicked.
 */
package belrenor.ux.screenpen;

import android.view.View;

final class FontSizeButtonClickListener implements View.OnClickListener
{
    private TextEditDialog dialog;
    FontSizeButtonClickListener(TextEditDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void onClick(View view)
    {
        this.dialog.sizeDialog.show();
    }
}
