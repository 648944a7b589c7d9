/*
 * Dialog handler that makes upload the pending action, sets the other five pending flags to false,
 * then calls showSaveDialog with argument 1.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class PendingUploadDialogListener implements DialogInterface.OnClickListener {
   private AnswerSheetMakerPanel editor;

   PendingUploadDialogListener(AnswerSheetMakerPanel panel) {
      this.editor = panel;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // After this click, pendingUpload is the only one of the six flags left true.
      AnswerSheetMakerPanel panel = this.editor;
      panel.pendingNew = false;
      panel.pendingOpen = false;
      panel.pendingUpload = true;
      panel.pendingSubmit = false;
      panel.pendingTeacherSubmit = false;
      panel.pendingExit = false;
      panel.showSaveDialog(1);
   }
}
