/*
 * When a color is picked in the color view, sends it through selectionSink as an Integer and
 * closes the dialog at once, without waiting for OK.
 */
package belrenor.teacher.form;

import belrenor.ui.ColorPickCallback;

final class ColorSelectListener implements ColorPickCallback{
    ColorSelectListener(ColorSelectorDialog colorSelectorDialog)
    {
        dialog = colorSelectorDialog;
    }

    @Override
    public void onColorPicked(int color)
    {
        Integer colorValue = new Integer(color);
        dialog.selectionSink.dispatch(new Object[] { colorValue });
        dialog.dismiss();
    }

    private ColorSelectorDialog dialog;
}
