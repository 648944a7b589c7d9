/*
 * Click handler that passes a fixed count of 5 to the panel's addQuestions, whatever view was
 * clicked.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class ModeFiveClickListener implements View.OnClickListener {
   private AnswerSheetMakerPanel editor;

   ModeFiveClickListener(AnswerSheetMakerPanel panel) {
      this.editor = panel;
   }

   @Override
   public final void onClick(View view) {
      this.editor.addQuestions(5);
   }
}
