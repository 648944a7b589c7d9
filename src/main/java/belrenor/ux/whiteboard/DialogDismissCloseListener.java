/*
 * When a dialog is dismissed, it tells the whiteboard's codrawDialog that it has closed, whatever
 * caused the dismissal.
 */
package belrenor.ux.whiteboard;

import android.content.DialogInterface;

final class DialogDismissCloseListener implements DialogInterface.OnDismissListener {
  private WhiteboardView whiteboard;

  DialogDismissCloseListener(WhiteboardView whiteboardView) {
    whiteboard = whiteboardView;
  }

  @Override
  public final void onDismiss(DialogInterface dialogInterface) {
    WhiteboardCodrawPanel canvas = whiteboard.canvasPanel;
    whiteboard.codrawDialog.onClosed();
  }
}
