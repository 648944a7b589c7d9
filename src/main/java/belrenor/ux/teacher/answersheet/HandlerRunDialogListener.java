/*
 * Dialog button handler that dispatches the host's noTestSender with an empty argument array,
 * saving nothing first and ignoring the button index.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class HandlerRunDialogListener implements DialogInterface.OnClickListener {
   private AnswerSheetMakerPanel editor;

   HandlerRunDialogListener(AnswerSheetMakerPanel panel) {
      this.editor = panel;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      java.lang.Object[] args = new java.lang.Object[0];
      this.editor.pageHost.noTestSender.dispatch(args);
   }
}
