/*
 * When the colour popup closes, whether by a pick or an outside touch, the colour button is
 * unchecked and the pen is reselected.
 */
package belrenor.ux.teacher.answersheet;

import android.widget.PopupWindow;

final class ColorPopupDismissListener implements PopupWindow.OnDismissListener {
   private AnswerSheetCanvasView owner;

   ColorPopupDismissListener(AnswerSheetCanvasView owner) {
      this.owner = owner;
   }

   @Override
   public final void onDismiss() {
      this.owner.toolbar.uncheckColor(false);
      this.owner.selectPen();
   }
}
