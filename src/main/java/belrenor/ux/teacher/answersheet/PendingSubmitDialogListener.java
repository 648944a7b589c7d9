/*
 * Dialog handler that records submit as the pending action, resets the other five pending flags,
 * and calls showSaveDialog with argument 1.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class PendingSubmitDialogListener implements DialogInterface.OnClickListener {
   private AnswerSheetMakerPanel editor;

   PendingSubmitDialogListener(AnswerSheetMakerPanel panel) {
      this.editor = panel;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // Writing all six flags drops any action chosen earlier, leaving only pendingSubmit true.
      AnswerSheetMakerPanel panel = this.editor;
      panel.pendingNew = false;
      panel.pendingOpen = false;
      panel.pendingUpload = false;
      panel.pendingSubmit = true;
      panel.pendingTeacherSubmit = false;
      panel.pendingExit = false;
      panel.showSaveDialog(1);
   }
}
