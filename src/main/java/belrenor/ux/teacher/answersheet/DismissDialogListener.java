/*
 * Ignores which dialog button was pressed and calls submitSheet on the panel straight away,
 * without writing the sheet first.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
   private AnswerSheetMakerPanel editor;

   DismissDialogListener(AnswerSheetMakerPanel panel) {
      this.editor = panel;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.editor.submitSheet();
   }
}
