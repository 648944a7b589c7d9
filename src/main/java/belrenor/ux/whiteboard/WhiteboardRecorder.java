/*
 * Starts and stops the teacher's whiteboard sharing session on a WhiteboardView, passing member
 * status codes to the native layer and keeping the view's flags, canvas and timer in step. start
 * first checks that at least one member is primary, and fills the view's drawBuffer while doing
 * so. stop expects the timer that start created.
 */
package belrenor.ux.whiteboard;

import android.widget.Toast;

import java.util.Timer;

import belrenor.network.WhiteBoardJNIBinder;

public class WhiteboardRecorder {
   final WhiteboardView owner;

   WhiteboardRecorder(WhiteboardView view) {
      this.owner = view;
   }

   public boolean start() {
      if(!this.hasSelectedPages()) {
         return false;
      } else {
         // The native start receives one status code per member, in member order, together with
         // the member count.
         WhiteBoardJNIBinder.JNIJTCStartWhiteBoard(this.owner.drawBuffer, this.owner.members.size());
         this.owner.canvasPanel.getBoard().setCanvasEnabled(true);
         this.owner.teachingActive = true;
         // A start while a timer already exists keeps that timer. GcTimerTask runs every 30 s
         // after a first delay of 30 s.
         if(this.owner.secondaryTimer == null) {
            this.owner.secondaryTimer = new Timer();
            this.owner.secondaryTimer.scheduleAtFixedRate(new GcTimerTask(this), 30000L, 30000L);
         }

         return true;
      }
   }

   public boolean hasSelectedPages() {
      // The buffer is rebuilt on each call, sized to the current member count, even when the check
      // fails.
      this.owner.drawBuffer = new int[this.owner.members.size()];
      boolean anySelected = false;

      for(int index = 0; index < this.owner.members.size(); ++index) {
         this.owner.drawBuffer[index] = ((CodrawEntry)this.owner.members.get(index)).status.statusCode;
         if(((CodrawEntry)this.owner.members.get(index)).status.primary) {
            anySelected = true;
         }
      }

      if(!anySelected) {
         // Duration 0 is LENGTH_SHORT, and gravity 17 centres the toast on screen.
         Toast toast = Toast.makeText(this.owner.context, this.owner.noStudentMessage, 0);
         toast.setGravity(17, 0, 0);
         toast.show();
      }

      return anySelected;
   }

   public boolean isRunning() {
      return this.owner.teachingActive;
   }

   public boolean isSuspended() {
      return this.owner.codrawActive;
   }

   public void stop() {
      this.owner.canvasPanel.getBoard().resetCanvas();
      WhiteBoardJNIBinder.JNIJTCStopWhiteBoard();
      this.owner.teachingActive = false;
      WhiteboardView.setSharing(this.owner, false);
      WhiteboardView.onSharingStopped(this.owner);
      // cancel and then purge drop any queued runs. Setting the field to null lets the next start
      // create a fresh timer.
      this.owner.secondaryTimer.cancel();
      this.owner.secondaryTimer.purge();
      this.owner.secondaryTimer = null;
      this.owner.dismissPopups();
   }
}
