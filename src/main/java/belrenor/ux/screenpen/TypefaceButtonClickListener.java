/*
 * Opens the text dialog's typeface chooser, typefaceDialog, when the typeface button is clicked.
 */
package belrenor.ux.screenpen;

import android.view.View;

final class TypefaceButtonClickListener implements View.OnClickListener
{
    private TextEditDialog dialog; 
    TypefaceButtonClickListener(TextEditDialog dialog)
    {
        this.dialog = dialog;  
    }

    public final void onClick(View view)
    {
        this.dialog.typefaceDialog.show();
    }
}
