/*
 * Asks the whiteboard's detail panel to refresh each time the task runs.
 */
package belrenor.ux.whiteboard;

final class UpdateBoardRunnable implements Runnable {
  private WhiteboardView whiteboard;

  UpdateBoardRunnable(WhiteboardView whiteboardView) {
    whiteboard = whiteboardView;
  }

  @Override
  public final void run() {
    whiteboard.detailPanel.refresh();
  }
}
