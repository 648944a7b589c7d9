/*
 * Applies a pick from the width popup: the canvas gets the width, the toolbar gets the index, the
 * eraser gets five times the width (so 4 gives 20), and the popup closes.
 */
package belrenor.ux.teacher.answersheet;

import belrenor.classroom.teacher.R;
import belrenor.ux.whiteboard.ScoreSelectedListener;

final class WidthSelectListener implements ScoreSelectedListener {
   private AnswerSheetCanvasView owner;

   WidthSelectListener(AnswerSheetCanvasView owner) {
      this.owner = owner;
   }

   @Override
   public final void onWidthSelected(int width, int index) {
      this.owner.eraserSize = width * 5;
      this.owner.canvas.setToolWidth(width);
      this.owner.toolbar.setWidth(index);
      this.owner.widthPopup.dismiss();
      // While the eraser is active, selectEraser runs again so that the new eraser size takes
      // effect at once.
      if(this.owner.toolbar.isEraseChecked(R.id.as_btn_erase)) {
         this.owner.selectEraser();
      }

   }
}
