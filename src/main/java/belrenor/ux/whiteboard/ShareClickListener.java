/*
 * Toggles the codraw menu from the share button. The button's checked state records whether the
 * menu is open.
 */
package belrenor.ux.whiteboard;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
   private WhiteboardCodrawPanel owner;

   ShareClickListener(WhiteboardCodrawPanel panel) {
      this.owner = panel;
   }

   @Override
   public final void onClick(View view) {
      if(!this.owner.shareButton.isChecked()) {
         this.owner.showMoreMenu(true);
         this.owner.shareButton.setChecked(true);
      } else {
         // Dismissing the menu unchecks the button through MoreMenuDismissListener, so no
         // setChecked call is needed here.
         this.owner.moreMenu.dismiss();
      }
   }
}
