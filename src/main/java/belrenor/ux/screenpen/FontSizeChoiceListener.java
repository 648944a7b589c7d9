/*
 * Handles a pick in the font-size list. It closes the list and, when the index has changed,
 * updates sizeIndex, the size button label, textStyle.fontSize parsed from the chosen label, and
 * the editor's paint size through DensityUtil.dpToPx.
 */
package belrenor.ux.screenpen;

import android.content.DialogInterface;

import belrenor.app.DensityUtil;

final class FontSizeChoiceListener implements DialogInterface.OnClickListener
{
    private TextEditDialog dialog;
    FontSizeChoiceListener(TextEditDialog dialog)
    {
        this.dialog = dialog;
    }


    public final void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.dismiss(); 
        // Picking the entry that is already selected only dismisses the list.
        if(this.dialog.sizeIndex != i)
        {
            this.dialog.sizeIndex = i;
            this.dialog.sizeButton.setText(this.dialog.sizeNames[this.dialog.sizeIndex]);
            // Labels must parse as integers. Example: index 4 gives "30", so fontSize becomes 30.
            this.dialog.textStyle.fontSize = Integer.parseInt(this.dialog.sizeNames[this.dialog.sizeIndex].toString());
            this.dialog.textEdit.getPaint().setTextSize(DensityUtil.dpToPx(this.dialog.getContext(), this.dialog.textStyle.fontSize));
            this.dialog.textEdit.refreshDrawableState();;
            this.dialog.textEdit.invalidate();
        }
    }
    
    
}
