/*
 * Starts free drawing through the native binder, then posts a board refresh to the whiteboard's
 * handler to run 500 ms later.
 */
package belrenor.ux.whiteboard;

import belrenor.network.WhiteBoardJNIBinder;

final class StartFreeDrawRunnable implements Runnable {
  /**
   * Package-visible so the refresh task it schedules can reach the whiteboard through it.
   */
  final ViewSwitchRunnable viewTask;

  StartFreeDrawRunnable(ViewSwitchRunnable viewSwitchRunnable1) {
    viewTask = viewSwitchRunnable1;
  }

  @Override
  public final void run() {
    WhiteBoardJNIBinder.JNIJTCStartFreeDraw();
    viewTask.whiteboard.handler.postDelayed(new RefreshCanvasRunnable(this), 500L);
  }
}
