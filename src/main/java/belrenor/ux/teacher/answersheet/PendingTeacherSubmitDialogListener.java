/*
 * Dialog handler that sets pendingTeacherSubmit as the single pending action, turns off the other
 * five flags, then opens the save dialog with argument 1.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class PendingTeacherSubmitDialogListener implements DialogInterface.OnClickListener {
   private AnswerSheetMakerPanel editor;

   PendingTeacherSubmitDialogListener(AnswerSheetMakerPanel panel) {
      this.editor = panel;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // The five other flags are cleared explicitly so a stale choice cannot run alongside this
      // one.
      AnswerSheetMakerPanel panel = this.editor;
      panel.pendingNew = false;
      panel.pendingOpen = false;
      panel.pendingUpload = false;
      panel.pendingSubmit = false;
      panel.pendingTeacherSubmit = true;
      panel.pendingExit = false;
      panel.showSaveDialog(1);
   }
}
