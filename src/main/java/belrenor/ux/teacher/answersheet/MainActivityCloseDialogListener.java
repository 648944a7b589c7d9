/*
 * Dialog button handler that calls exitAndRestart on the host activity without saving. The panel's
 * activity must be a MainActivity, or the cast throws ClassCastException.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

import belrenor.teacher.form.MainActivity;

final class MainActivityCloseDialogListener implements DialogInterface.OnClickListener {
   private AnswerSheetMakerPanel editor;

   MainActivityCloseDialogListener(AnswerSheetMakerPanel panel) {
      this.editor = panel;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      ((MainActivity)this.editor.activity).exitAndRestart();
   }
}
