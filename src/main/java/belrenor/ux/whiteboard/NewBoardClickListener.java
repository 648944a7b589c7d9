/*
 * Handles the empty-board choice in the new-board popup: it rebuilds the canvas, fires
 * newBoardEvent, then closes the popup.
 */
package belrenor.ux.whiteboard;

import android.view.View;

final class NewBoardClickListener implements View.OnClickListener {
   private WhiteboardCodrawPanel owner;

   NewBoardClickListener(WhiteboardCodrawPanel panel) {
      this.owner = panel;
   }

   @Override
   public final void onClick(View view) {
      this.owner.canvas.rebuildCanvas();
      this.owner.newBoardEvent.dispatch(new Object[0]);
      // Closing the popup last also unchecks the New button through NewViewDismissListener.
      this.owner.newViewPopup.dismiss();
   }
}
