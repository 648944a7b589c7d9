/*
 * On any dialog button press, sends an empty argument array through the panel host's noTestSender,
 * leaving the sheet's saved state untouched.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class HandlerRunOnlyDialogListener implements DialogInterface.OnClickListener {
   private AnswerSheetMakerPanel editor;

   HandlerRunOnlyDialogListener(AnswerSheetMakerPanel panel) {
      this.editor = panel;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      java.lang.Object[] args = new java.lang.Object[0];
      this.editor.pageHost.noTestSender.dispatch(args);
   }
}
