/*
 * Opens the panel's save-file dialog on click. The chosen path and format come back through
 * slotSavePathSelect.
 */
package belrenor.ux.whiteboard;

import android.view.View;

final class SaveClickListener implements View.OnClickListener {
   private WhiteboardCodrawPanel owner;

   SaveClickListener(WhiteboardCodrawPanel panel) {
      this.owner = panel;
   }

   @Override
   public final void onClick(View view) {
      this.owner.showSaveDialog();
   }
}
