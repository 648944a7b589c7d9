/*
 * When the popup window is dismissed, sets the panel's more button back to unchecked, however the
 * popup was closed.
 */
package belrenor.ux.teacher.answersheet;

import android.widget.PopupWindow;

final class UncheckOnDismissListener implements PopupWindow.OnDismissListener {
   private AnswerSheetMakerPanel editor;

   UncheckOnDismissListener(AnswerSheetMakerPanel panel) {
      this.editor = panel;
   }

   @Override
   public final void onDismiss() {
      this.editor.moreButton.setChecked(false);
   }
}
