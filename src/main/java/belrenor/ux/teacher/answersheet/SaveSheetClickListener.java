/*
 * Click handler that forwards every click to the panel's saveSheet, ignoring which view was
 * clicked.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class SaveSheetClickListener implements View.OnClickListener {
   private AnswerSheetMakerPanel editor;

   SaveSheetClickListener(AnswerSheetMakerPanel panel) {
      this.editor = panel;
   }

   @Override
   public final void onClick(View view) {
      this.editor.saveSheet();
   }
}
