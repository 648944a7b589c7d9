/*
 * Clears the toolbar's width-button check when the width popup closes, either after a pick in
 * WidthSelectListener or on an outside touch.
 */
package belrenor.ux.teacher.answersheet;

import android.widget.PopupWindow;

final class WidthPopupDismissListener implements PopupWindow.OnDismissListener {
   private AnswerSheetCanvasView owner;

   WidthPopupDismissListener(AnswerSheetCanvasView owner) {
      this.owner = owner;
   }

   @Override
   public final void onDismiss() {
      this.owner.toolbar.uncheckWidth(false);
   }
}
