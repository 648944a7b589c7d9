/*
 * Clears the panel's editingNameTime flag whenever the dialog closes, so the next confirm of the
 * name dialog takes the save path again.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class ResetBusyOnDismissListener implements DialogInterface.OnDismissListener {
   private AnswerSheetMakerPanel editor;

   ResetBusyOnDismissListener(AnswerSheetMakerPanel panel) {
      this.editor = panel;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      this.editor.editingNameTime = false;
   }
}
