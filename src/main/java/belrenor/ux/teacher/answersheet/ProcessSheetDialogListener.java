/*
 * Dialog button handler that passes freshly built sheet data as the single argument to
 * paperStartSender, skipping any save and ignoring the button index.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class ProcessSheetDialogListener implements DialogInterface.OnClickListener {
   private AnswerSheetMakerPanel editor;

   ProcessSheetDialogListener(AnswerSheetMakerPanel panel) {
      this.editor = panel;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      java.lang.Object[] args = new java.lang.Object[]{this.editor.buildSheetData()};
      this.editor.pageHost.paperStartSender.dispatch(args);
   }
}
