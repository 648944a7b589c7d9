/*
 * Forwards the load-photo choice from the new-board popup as loadPhotoEvent, then closes that
 * popup.
 */
package belrenor.ux.whiteboard;

import android.view.View;

final class LoadPhotoClickListener implements View.OnClickListener {
   private WhiteboardCodrawPanel owner;

   LoadPhotoClickListener(WhiteboardCodrawPanel panel) {
      this.owner = panel;
   }

   @Override
   public final void onClick(View view) {
      this.owner.loadPhotoEvent.dispatch(new Object[0]);
      // Dismissing the popup also unchecks the New button through NewViewDismissListener.
      this.owner.newViewPopup.dismiss();
   }
}
