/*
 * Turns a back-button click on the codraw panel into a request for the canvas stored before the
 * current one.
 */
package belrenor.ux.whiteboard;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
   private WhiteboardCodrawPanel owner;

   BackClickListener(WhiteboardCodrawPanel panel) {
      this.owner = panel;
   }

   @Override
   public final void onClick(View view) {
      // The id is the history store's previous id for the canvas's current id. It goes to
      // canvasHistoryIndexEvent listeners boxed as an Integer.
      this.owner.canvasHistoryIndexEvent.dispatch(new Object[]{Integer.valueOf(this.owner.canvasSaver.getPreviousId(this.owner.canvas.getCanvasId()))});
   }
}
