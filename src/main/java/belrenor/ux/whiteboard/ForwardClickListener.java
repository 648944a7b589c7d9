/*
 * Turns a forward-button click on the codraw panel into a request for the canvas stored after the
 * current one.
 */
package belrenor.ux.whiteboard;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {
   private WhiteboardCodrawPanel owner;

   ForwardClickListener(WhiteboardCodrawPanel panel) {
      this.owner = panel;
   }

   @Override
   public final void onClick(View view) {
      // The id is the history store's next id for the canvas's current id. It is boxed as an
      // Integer for canvasHistoryIndexEvent.
      this.owner.canvasHistoryIndexEvent.dispatch(new Object[]{Integer.valueOf(this.owner.canvasSaver.getNextId(this.owner.canvas.getCanvasId()))});
   }
}
