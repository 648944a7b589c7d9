/*
 * Replaces the new-board popup with the gallery popup, sized to the panel's content region and
 * placed at the canvas's top-left corner on screen.
 */
package belrenor.ux.whiteboard;

import android.graphics.Rect;
import android.view.View;

final class LoadImageClickListener implements View.OnClickListener {
   private WhiteboardCodrawPanel owner;

   LoadImageClickListener(WhiteboardCodrawPanel panel) {
      this.owner = panel;
   }

   @Override
   public final void onClick(View view) {
      Rect canvasRect = new Rect();
      // These are the screen coordinates of the visible canvas, used below as the gallery's
      // position.
      this.owner.canvas.getGlobalVisibleRect(canvasRect);
      this.owner.newViewPopup.dismiss();
      this.owner.galleryPopup.setWidth(this.owner.contentRegion.getWidth());
      this.owner.galleryPopup.setHeight(this.owner.contentRegion.getHeight());
      // The width and height were just changed, so the content is asked to lay out again before it
      // is shown.
      this.owner.galleryPopup.getContentView().requestLayout();
      // Gravity 0 measures the offsets from the window's top-left, so the popup's corner lands on
      // the canvas's corner.
      this.owner.galleryPopup.showAtLocation(this.owner.canvas, 0, canvasRect.left, canvasRect.top);
   }
}
