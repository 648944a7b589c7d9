/*
 * Dialog handler that makes exit the only pending action and clears the other five pending flags,
 * then opens the save dialog with argument 1.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class PendingExitDialogListener implements DialogInterface.OnClickListener {
   private AnswerSheetMakerPanel editor;

   PendingExitDialogListener(AnswerSheetMakerPanel panel) {
      this.editor = panel;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      AnswerSheetMakerPanel panel = this.editor;
      // All six flags are written every time, so any flag left set by an earlier choice is
      // cleared.
      panel.pendingNew = false;
      panel.pendingOpen = false;
      panel.pendingUpload = false;
      panel.pendingSubmit = false;
      panel.pendingTeacherSubmit = false;
      panel.pendingExit = true;
      panel.showSaveDialog(1);
   }
}
