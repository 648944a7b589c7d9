/*
 * Unchecks the New button whenever the new-board popup closes, whether by a choice or by an
 * outside touch.
 */
package belrenor.ux.whiteboard;

import android.widget.PopupWindow;

final class NewViewDismissListener implements PopupWindow.OnDismissListener {
   private WhiteboardCodrawPanel owner;

   NewViewDismissListener(WhiteboardCodrawPanel panel) {
      this.owner = panel;
   }

   @Override
   public final void onDismiss() {
      this.owner.newButton.setChecked(false);
   }
}
