/*
 * Unchecks the insert-image button whenever the insert popup closes, whether after a picture pick,
 * after opening the browser, or on an outside touch.
 */
package belrenor.ux.teacher.answersheet;

import android.widget.PopupWindow;

import belrenor.classroom.teacher.R;

final class InsertPicPopupDismissListener implements PopupWindow.OnDismissListener {
   private AnswerSheetCanvasView owner;

   InsertPicPopupDismissListener(AnswerSheetCanvasView owner) {
      this.owner = owner;
   }

   @Override
   public final void onDismiss() {
      this.owner.toolbar.setToolChecked(R.id.as_btn_insertImage, false);
   }
}
