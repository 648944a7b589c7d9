/*
 * Refreshes the canvas panel's board, reaching the whiteboard through the free-draw task that
 * posts it and that task's viewTask.
 */
package belrenor.ux.whiteboard;

final class RefreshCanvasRunnable implements Runnable {
  private StartFreeDrawRunnable freeDrawTask;

  RefreshCanvasRunnable(StartFreeDrawRunnable startFreeDrawRunnable1) {
    freeDrawTask = startFreeDrawRunnable1;
  }

  @Override
  public final void run() {
    freeDrawTask.viewTask.whiteboard.canvasPanel.getBoard().refresh();
  }
}
