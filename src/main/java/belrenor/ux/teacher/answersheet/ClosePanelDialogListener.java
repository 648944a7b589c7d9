/*
 * Dialog button handler that calls the panel's submitSheet directly, with no save before it,
 * whichever button fired it.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class ClosePanelDialogListener implements DialogInterface.OnClickListener {
   private AnswerSheetMakerPanel editor;

   ClosePanelDialogListener(AnswerSheetMakerPanel panel) {
      this.editor = panel;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.editor.submitSheet();
   }
}
