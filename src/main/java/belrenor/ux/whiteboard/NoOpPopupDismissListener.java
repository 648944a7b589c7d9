/*
 * Receives popup dismissal callbacks and does nothing when one arrives.
 */
package belrenor.ux.whiteboard;

import android.widget.PopupWindow;

final class NoOpPopupDismissListener implements PopupWindow.OnDismissListener {
  private WhiteboardView whiteboard;

  NoOpPopupDismissListener(WhiteboardView whiteboardView) {
  }

  @Override
  public final void onDismiss() {
  }
}
