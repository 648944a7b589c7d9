/*
 * Runs on the view thread when a flip ends: hides the layout, resets its scroll, and then notifies
 * the layout's hide listener if one is set.
 */
package belrenor.ui;

import android.util.Log;
import android.view.View;

final class FlipHideRunnable  implements Runnable {
    private FlipAnimationTask task;

    FlipHideRunnable(FlipAnimationTask t) {
        task = t;
    }

    public final void run() {
        task.flipLayout.setVisibility(View.INVISIBLE);
        task.flipLayout.scrollTo(0, 0);
        if (task.flipLayout.onFlipHideListener != null) {
            Log.d("java-hh", "mFlipLayout.setOnFlipHideListener");
            task.flipLayout.onFlipHideListener.onFlipHide();
        }
    }
}
