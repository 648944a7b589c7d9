/*
 * Handles a pick in the typeface list. It closes the list and, when the index has changed, maps
 * the chosen label to a built-in Typeface, puts it in textStyle and on the editor's paint for the
 * preview, and relabels the typeface button.
 */
package belrenor.ux.screenpen;

import android.content.DialogInterface;
import android.graphics.Typeface;

final class TypefaceChoiceListener implements DialogInterface.OnClickListener
{
    private TextEditDialog dialog;
    
    TypefaceChoiceListener(TextEditDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.dismiss();
        if(this.dialog.typefaceIndex != i)
        {
            this.dialog.typefaceIndex = i;
            String typefaceName = this.dialog.typefaceNames[this.dialog.typefaceIndex].toString();
            // Matching ignores case. A label that matches none of the three leaves
            // textStyle.typeface unchanged, while the index and the button text still change.
            if( typefaceName.equalsIgnoreCase("Sans_Serif"))
            {
                this.dialog.textStyle.typeface = Typeface.SANS_SERIF;
            }
            else if( typefaceName.equalsIgnoreCase("Serif"))
            {
                this.dialog.textStyle.typeface = Typeface.SERIF;
            }
            else if( typefaceName.equalsIgnoreCase("Monospace"))
            {
                this.dialog.textStyle.typeface = Typeface.MONOSPACE;
            }

            this.dialog.textEdit.getPaint().setTypeface(this.dialog.textStyle.typeface);
            this.dialog.textEdit.refreshDrawableState();
            // The new paint typeface shows in the editor only once this invalidate redraws it.
            this.dialog.textEdit.invalidate();
            
            this.dialog.typefaceButton.setText(this.dialog.typefaceNames[this.dialog.typefaceIndex]);
        }
    }
}
