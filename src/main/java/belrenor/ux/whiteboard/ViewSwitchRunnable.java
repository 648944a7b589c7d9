/*
 * Gets the whiteboard ready for a view switch. Outside teaching it resets stateHelper; during
 * teaching it removes the canvas view and shows the demo panel. In both cases it then calls
 * access$5500 and schedules free drawing 100 ms later on the handler.
 */
package belrenor.ux.whiteboard;

final class ViewSwitchRunnable implements Runnable {
   final WhiteboardView whiteboard;

   ViewSwitchRunnable(WhiteboardView view) {
      this.whiteboard = view;
   }

   @Override
   public final void run() {
      if(!this.whiteboard.teachingActive) {
         this.whiteboard.stateHelper.reset();
      }

      if(this.whiteboard.teachingActive) {
         this.whiteboard.mainContainer.removeView(this.whiteboard.canvasPanel.getView());
         this.whiteboard.demoPanel.show();
      }

      WhiteboardView.access$5500(this.whiteboard);
      this.whiteboard.handler.postDelayed(new StartFreeDrawRunnable(this), 100L);
   }
}
