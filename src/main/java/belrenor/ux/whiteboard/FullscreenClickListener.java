/*
 * Logs a fullscreen click on the codraw panel and fires the argument-less event held in
 * WhiteboardConstants.reflectionCache.
 */
package belrenor.ux.whiteboard;

import android.util.Log;
import android.view.View;

final class FullscreenClickListener implements View.OnClickListener {
   private WhiteboardCodrawPanel owner;

   FullscreenClickListener(WhiteboardCodrawPanel panel) {
   }

   @Override
   public final void onClick(View view) {
      Log.d("whiteboard", "codraw fullscreen clicked");
      // The event is reached through the class, so it is shared by every listener connected to it,
      // not only ones tied to this panel.
      WhiteboardConstants.reflectionCache.dispatch(new Object[0]);
   }
}
