/*
 * On a dialog button press, builds the sheet data from the panel and sends it as the sole argument
 * through the host's paperStartSender, without writing it to a file first.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class ProcessCurrentSheetDialogListener implements DialogInterface.OnClickListener {
   private AnswerSheetMakerPanel editor;

   ProcessCurrentSheetDialogListener(AnswerSheetMakerPanel panel) {
      this.editor = panel;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      java.lang.Object[] args = new java.lang.Object[]{this.editor.buildSheetData()};
      this.editor.pageHost.paperStartSender.dispatch(args);
   }
}
