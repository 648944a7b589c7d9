/*
 * Click handler that sets the panel's more button to checked and then calls the panel's showPopup,
 * in that order.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class CheckAndRefreshClickListener implements View.OnClickListener {
   private AnswerSheetMakerPanel editor;

   CheckAndRefreshClickListener(AnswerSheetMakerPanel panel) {
      this.editor = panel;
   }

   @Override
   public final void onClick(View view) {
      this.editor.moreButton.setChecked(true);
      this.editor.showPopup();
   }
}
