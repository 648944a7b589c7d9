/*
 * Touch listener that hides a showing mini bar when the touch lands outside the window, reported
 * as ACTION_OUTSIDE.
 */
package belrenor.network;

import android.view.MotionEvent;
import android.view.View;

final class NetworkTouchListener implements View.OnTouchListener {
    private NetworkService service;

    NetworkTouchListener(NetworkService aService) {
        this.service = aService;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            if (service.miniBar != null) {
                if (service.miniBar.isShowing()) {
                    service.miniBar.hide(false, true);
                }
            }
        }

        // Returns false, so the event is never consumed and normal touch handling continues.
        return false;
    }
}
