/*
 * Saves the built sheet to the panel's current file. On success it clears the unsaved state and
 * dispatches noTestSender with no arguments; on failure it shows the save-failed message and
 * dispatches nothing.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class SaveAndHandlerRunDialogListener implements DialogInterface.OnClickListener {
   private AnswerSheetMakerPanel editor;

   SaveAndHandlerRunDialogListener(AnswerSheetMakerPanel panel) {
      this.editor = panel;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      if (AnswerSheetStore.saveSheet(this.editor.buildSheetData(), this.editor.currentFileName)) {
         this.editor.updateSaveState(false);
         java.lang.Object[] args = new java.lang.Object[0];
         this.editor.pageHost.noTestSender.dispatch(args);
      } else {
         this.editor.showSaveFailed();
      }
   }
}
