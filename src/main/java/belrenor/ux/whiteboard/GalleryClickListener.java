/*
 * Passes a gallery-button click on to listeners of the panel's historyEvent, with no arguments.
 */
package belrenor.ux.whiteboard;

import android.view.View;

final class GalleryClickListener implements View.OnClickListener {
   private WhiteboardCodrawPanel owner;

   GalleryClickListener(WhiteboardCodrawPanel panel) {
      this.owner = panel;
   }

   @Override
   public final void onClick(View view) {
      this.owner.historyEvent.dispatch(new Object[0]);
   }
}
