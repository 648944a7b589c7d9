/*
 * Dismiss hook for the eraser popup; its onDismiss takes no action, so tool and toolbar state stay
 * as they are.
 */
package belrenor.ux.teacher.answersheet;

import android.widget.PopupWindow;

final class EraserPopupDismissListener implements PopupWindow.OnDismissListener {
   private AnswerSheetCanvasView owner;

   EraserPopupDismissListener(AnswerSheetCanvasView owner) {
   }

   @Override
   public final void onDismiss() {
   }
}
