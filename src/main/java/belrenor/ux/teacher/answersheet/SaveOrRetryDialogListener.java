/*
 * Writes the sheet to the current file. Success clears the unsaved state and then calls
 * submitSheet, while failure shows the save-failed message and leaves the sheet unsubmitted.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class SaveOrRetryDialogListener implements DialogInterface.OnClickListener {
   private AnswerSheetMakerPanel editor;

   SaveOrRetryDialogListener(AnswerSheetMakerPanel panel) {
      this.editor = panel;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      if (AnswerSheetStore.saveSheet(this.editor.buildSheetData(), this.editor.currentFileName)) {
         this.editor.updateSaveState(false);
         this.editor.submitSheet();
      } else {
         this.editor.showSaveFailed();
      }
   }
}
