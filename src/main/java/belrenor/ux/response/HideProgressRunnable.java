/*
 * Hides the demo view's progress bar; ResponseDemoView posts it to the UI thread when rectSignal
 * fires.
 */
package belrenor.ux.response;

import android.graphics.Rect;
import android.view.View;

final class HideProgressRunnable implements Runnable {
    private ResponseDemoView view;
    private Rect rect;

    HideProgressRunnable(ResponseDemoView view, Rect rect) {
        this.view = view;
    }

    @Override
    public void run() {
        view.progressBar.setVisibility(View.INVISIBLE);
    }
}
