/*
 * Starts a fresh board straight from the New button: it rebuilds the canvas, fires newBoardEvent,
 * and refreshes the back and forward buttons.
 */
package belrenor.ux.whiteboard;

import android.view.View;

final class NewClickListener implements View.OnClickListener {
   private WhiteboardCodrawPanel owner;

   NewClickListener(WhiteboardCodrawPanel panel) {
      this.owner = panel;
   }

   @Override
   public final void onClick(View view) {
      this.owner.canvas.rebuildCanvas();
      this.owner.newBoardEvent.dispatch(new Object[0]);
      // Re-reads the store's previous and next ids for the canvas and enables the back and forward
      // buttons to match.
      this.owner.slotUpdateCanvasChangeButton();
   }
}
