/*
 * Removes the camera panel's view from the main container, then appends the canvas panel's view as
 * its last child.
 */
package belrenor.ux.whiteboard;

final class SwapToDetailViewAltRunnable implements Runnable {
  private WhiteboardView whiteboard;

  SwapToDetailViewAltRunnable(WhiteboardView whiteboardView) {
    whiteboard = whiteboardView;
  }

  @Override
  public final void run() {
    whiteboard.mainContainer.removeView(whiteboard.cameraPanel.getView());
    whiteboard.mainContainer.addView(whiteboard.canvasPanel.getView());
  }
}
