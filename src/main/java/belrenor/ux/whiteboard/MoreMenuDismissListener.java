/*
 * Unchecks the share button whenever the codraw menu popup closes, by any route, so the toggle
 * matches the menu.
 */
package belrenor.ux.whiteboard;

import android.widget.PopupWindow;

final class MoreMenuDismissListener implements PopupWindow.OnDismissListener {
   private WhiteboardCodrawPanel owner;

   MoreMenuDismissListener(WhiteboardCodrawPanel panel) {
      this.owner = panel;
   }

   @Override
   public final void onDismiss() {
      this.owner.shareButton.setChecked(false);
   }
}
