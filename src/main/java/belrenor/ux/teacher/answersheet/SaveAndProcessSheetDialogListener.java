/*
 * Saves the sheet to the current file and, only if that write succeeds, clears the unsaved state
 * and passes the sheet to paperStartSender; a failed write shows the failure message instead.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class SaveAndProcessSheetDialogListener implements DialogInterface.OnClickListener {
   private AnswerSheetMakerPanel editor;

   SaveAndProcessSheetDialogListener(AnswerSheetMakerPanel panel) {
      this.editor = panel;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // Built once and reused, so the object that was written is the same one dispatched.
      AnswerSheet sheet = this.editor.buildSheetData();
      if (AnswerSheetStore.saveSheet(sheet, this.editor.currentFileName)) {
         this.editor.updateSaveState(false);
         java.lang.Object[] args = new java.lang.Object[]{sheet};
         this.editor.pageHost.paperStartSender.dispatch(args);
      } else {
         this.editor.showSaveFailed();
      }
   }
}
