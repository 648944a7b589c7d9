/*
 * Removes the canvas panel's view from the main container and appends the camera panel's view as
 * its last child.
 */
package belrenor.ux.whiteboard;

final class SwapToThumbnailViewRunnable implements Runnable {
  private WhiteboardView whiteboard;

  SwapToThumbnailViewRunnable(WhiteboardView whiteboardView) {
    whiteboard = whiteboardView;
  }

  @Override
  public final void run() {
    whiteboard.mainContainer.removeView(whiteboard.canvasPanel.getView());
    whiteboard.mainContainer.addView(whiteboard.cameraPanel.getView());
  }
}
