/*
 * Removes the camera panel's view from the main container and appends the canvas panel's view;
 * Android rejects adding a view that already has a parent.
 */
package belrenor.ux.whiteboard;

final class SwapToDetailViewRunnable implements Runnable {
   private WhiteboardView whiteboard;

   SwapToDetailViewRunnable(WhiteboardView view) {
      this.whiteboard = view;
   }

   @Override
   public final void run() {
      this.whiteboard.mainContainer.removeView(this.whiteboard.cameraPanel.getView());
      this.whiteboard.mainContainer.addView(this.whiteboard.canvasPanel.getView());
   }
}
