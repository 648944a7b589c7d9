/*
 * Receives popup dismissal callbacks for a whiteboard view and reads that view's commentPanel when
 * the popup closes.
 */
package belrenor.ux.whiteboard;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
  private WhiteboardView whiteboard;

  PopupDismissListener(WhiteboardView whiteboardView) {
    whiteboard = whiteboardView;
  }

  @Override
  public final void onDismiss() {
    CommentPanel comment = whiteboard.commentPanel;
  }
}
