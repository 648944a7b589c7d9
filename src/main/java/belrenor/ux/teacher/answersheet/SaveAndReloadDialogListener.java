/*
 * Writes the sheet to the current file and restarts the host activity only after a successful
 * write; a failure shows the save-failed message and keeps the app running. The activity must be a
 * MainActivity.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

import belrenor.teacher.form.MainActivity;

final class SaveAndReloadDialogListener implements DialogInterface.OnClickListener {
   private AnswerSheetMakerPanel editor;

   SaveAndReloadDialogListener(AnswerSheetMakerPanel panel) {
      this.editor = panel;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      if (AnswerSheetStore.saveSheet(this.editor.buildSheetData(), this.editor.currentFileName)) {
         this.editor.updateSaveState(false);
         ((MainActivity)this.editor.activity).exitAndRestart();
      } else {
         this.editor.showSaveFailed();
      }
   }
}
