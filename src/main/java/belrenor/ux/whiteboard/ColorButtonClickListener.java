/*
 * Handles a tap on a color button: it stores the tapped view's id as the selection, highlights
 * that button and sends its color to colorListener.
 */
package belrenor.ux.whiteboard;

import android.view.View;

final class ColorButtonClickListener implements View.OnClickListener {
  private ChangeBkGndSelector changeColor;

  ColorButtonClickListener(ChangeBkGndSelector changeBkGndColor1) {
    changeColor = changeBkGndColor1;
  }

  @Override
  public final void onClick(View view) {
    changeColor.selectedId = view.getId();
    changeColor.highlightColor(changeColor.selectedId);
    // colorButtons is keyed by the view id written as a decimal string, so each button must be
    // stored under its own view id.
    int color = ((ColorButton)changeColor.colorButtons.get(Integer.toString(changeColor.selectedId))).getColor();
    changeColor.colorListener.dispatch(new Object[]{new Integer(color)});
  }
}
