/*
 * While teaching is active, reads the native whiteboard state into drawType on each timer tick and
 * updates views to match. The co-draw, thumbnail and detail states update only the board.
 * WTBD_FREEDRAW_DEMO and WTBD_COMMENT also update sbCanvas. Any other state, such as WTBD_NONE or
 * a group-draw state, updates nothing.
 */
package belrenor.ux.whiteboard;

import java.util.TimerTask;

import belrenor.network.WhiteBoardJNIBinder;

final class WhiteBoardModePollTask extends TimerTask {
   private WhiteboardView whiteboard;

   private WhiteBoardModePollTask(WhiteboardView view) {
      super();
      this.whiteboard = view;
   }

   /**
    * The byte argument is ignored; it only makes this package-visible constructor distinct from
    * the private one.
    */
   WhiteBoardModePollTask(WhiteboardView view, byte unused) {
      this(view);
   }

   @Override
   public final void run() {
      if(this.whiteboard.teachingActive) {
         this.whiteboard.drawType = WhiteBoardJNIBinder.JNIJTCGetState();
         // The native int is compared with enum ordinals, so WhiteBoardState must keep its
         // constants in the order the native side numbers them.
         if(this.whiteboard.drawType != WhiteBoardState.WTBD_CODRAW.ordinal() && this.whiteboard.drawType != WhiteBoardState.WTBD_FREEDRAW_THUMBNAIL.ordinal() && this.whiteboard.drawType != WhiteBoardState.WTBD_COMMENT_THUMBNAIL.ordinal() && this.whiteboard.drawType != WhiteBoardState.WTBD_FREEDRAW_DETAIL.ordinal() && this.whiteboard.drawType != WhiteBoardState.WTBD_COMMENT_DETAIL.ordinal()) {
            // For example, a native state of 4 equals WTBD_FREEDRAW_DEMO's ordinal and reaches
            // this branch.
            if(this.whiteboard.drawType == WhiteBoardState.WTBD_FREEDRAW_DEMO.ordinal()) {
               this.whiteboard.sbCanvas.update();
               this.whiteboard.canvasPanel.getBoard().update();
            } else if(this.whiteboard.drawType == WhiteBoardState.WTBD_COMMENT.ordinal()) {
               this.whiteboard.sbCanvas.update();
               this.whiteboard.canvasPanel.getBoard().update();
            }
         } else {
            this.whiteboard.canvasPanel.getBoard().update();
         }
      }

   }
}
