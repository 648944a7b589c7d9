/*
 * Runs on the canvas's handler after a modified page is finished. It writes the canvas's current
 * full composite to a freshly named PNG in the answer-sheet image folder, then stores that path as
 * the answer's text for slotCanvasShow to reload.
 */
package belrenor.ux.teacher.answersheet;

import java.io.IOException;


final class SaveCanvasTask implements Runnable {
   private AnswerSheetCanvasView owner;

   SaveCanvasTask(AnswerSheetCanvasView owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      String path = AnswerSheetUtils.imageDir + "/" + FileUtils.uniqueFileName("png");

       try {
         if(false) {
            throw new IOException();
         }

         AnswerSheetUtils.saveBitmap(this.owner.canvas.getCompositeBitmap(), path);
      } catch (IOException e) {
         e.printStackTrace();
      }

      this.owner.answerSheet.setText(path);
   }
}
