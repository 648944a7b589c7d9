/*
 * On the color dialog's OK button, sends the color currently shown in the color view through
 * selectionSink as an Integer.
 */
package belrenor.teacher.form;

import android.content.DialogInterface;

final class ColorOkListener implements DialogInterface.OnClickListener{
    ColorOkListener(ColorSelectorDialog colorSelectorDialog)
    {
        dialog = colorSelectorDialog;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        Integer colorValue = new Integer(dialog.colorView.getColor());
        dialog.selectionSink.dispatch(new Object[] { colorValue });
    }

    private ColorSelectorDialog dialog;
}
