/*
 * Dismiss hook for the load-picture popup; its onDismiss takes no action, so tool state is left
 * unchanged.
 */
package belrenor.ux.teacher.answersheet;

import android.widget.PopupWindow;

final class LoadPicPopupDismissListener implements PopupWindow.OnDismissListener {
   private AnswerSheetCanvasView owner;

   LoadPicPopupDismissListener(AnswerSheetCanvasView owner) {
   }

   @Override
   public final void onDismiss() {
   }
}
