/*
 * Yes button of the clear-canvas dialog: it calls resetCanvas, which also marks the page modified
 * so the next finish saves the blank page.
 */
package belrenor.ux.teacher.answersheet;

import android.content.DialogInterface;

final class ClearCanvasListener implements android.content.DialogInterface.OnClickListener {
   private AnswerSheetCanvasView owner;

   ClearCanvasListener(AnswerSheetCanvasView owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.owner.resetCanvas();
   }
}
