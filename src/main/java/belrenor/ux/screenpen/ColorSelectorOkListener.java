/*
 * Runs when OK is pressed: it reads the selected color from the dialog's color view and dispatches
 * it, boxed as an Integer, on colorSignal.
 */
package belrenor.ux.screenpen;

import android.content.DialogInterface;

final class ColorSelectorOkListener implements DialogInterface.OnClickListener
{
    private ColorSelectorDialog dialog;
    ColorSelectorOkListener(ColorSelectorDialog dialog)
    {
        this.dialog = dialog;
    }
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        Integer selectedColor = new Integer(dialog.colorView.getSelectedColor());
        dialog.colorSignal.dispatch(selectedColor);
    }
    
}
