/*
 * Click handler that passes a fixed count of 1 to the panel's addQuestions, whatever view was
 * clicked.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class ModeOneClickListener implements View.OnClickListener {
   private AnswerSheetMakerPanel editor;

   ModeOneClickListener(AnswerSheetMakerPanel panel) {
      this.editor = panel;
   }

   @Override
   public final void onClick(View view) {
      this.editor.addQuestions(1);
   }
}
