/*
 * While teaching is active, stores the native state in drawType on each timer tick. It then
 * updates views by testing feedbackCount against the masks Flags.modeOne, modeTwo and modeFour,
 * and finally calls access$3200 with 0.
 */
package belrenor.ux.whiteboard;

import java.util.TimerTask;

import belrenor.network.Flags;
import belrenor.network.WhiteBoardJNIBinder;

final class WhiteBoardStatePollTask extends TimerTask {
   private WhiteboardView whiteboard;

   private WhiteBoardStatePollTask(WhiteboardView view) {
      super();
      this.whiteboard = view;
   }

   /**
    * The byte argument is ignored and only selects this package-visible constructor.
    */
   WhiteBoardStatePollTask(WhiteboardView view, byte unused) {
      this(view);
   }

   @Override
   public final void run() {
      if(this.whiteboard.teachingActive) {
         this.whiteboard.drawType = WhiteBoardJNIBinder.JNIJTCGetState();
         if((this.whiteboard.feedbackCount & Flags.modeOne) != 0) {
            this.whiteboard.canvasPanel.getBoard().update();
         }

         // These checks are independent: in the WTBD_COMMENT state, with both the modeTwo and
         // modeFour bits set, sbCanvas is updated twice in one tick.
         if((this.whiteboard.feedbackCount & Flags.modeTwo) != 0) {
            this.whiteboard.sbCanvas.update();
         }

         if((this.whiteboard.feedbackCount & Flags.modeFour) != 0 && this.whiteboard.drawType == WhiteBoardState.WTBD_COMMENT.ordinal()) {
            this.whiteboard.sbCanvas.update();
         }

         WhiteboardView.access$3200(this.whiteboard, 0);
      }

   }
}
