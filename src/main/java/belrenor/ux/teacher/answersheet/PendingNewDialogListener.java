/*
 * Dialog handler that marks a new sheet as the pending action, clears the other five flags, and
 * opens the save dialog with argument 1.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class PendingNewDialogListener implements DialogInterface.OnClickListener {
   private AnswerSheetMakerPanel editor;

   PendingNewDialogListener(AnswerSheetMakerPanel panel) {
      this.editor = panel;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // Every flag is assigned, so exactly one of the six is true after this click.
      AnswerSheetMakerPanel panel = this.editor;
      panel.pendingNew = true;
      panel.pendingOpen = false;
      panel.pendingUpload = false;
      panel.pendingSubmit = false;
      panel.pendingTeacherSubmit = false;
      panel.pendingExit = false;
      panel.showSaveDialog(1);
   }
}
