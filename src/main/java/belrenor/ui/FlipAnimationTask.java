/*
 * Drives a flip on a timer: each tick raises the layout's shared scrollOffset by 10 and posts a
 * scroll step to the view thread, then cancels the timer and posts the hide.
 */
package belrenor.ui;

import java.util.TimerTask;

final class FlipAnimationTask extends TimerTask {

    final VerticalFlipLayout flipLayout;
    private int distance;

    public FlipAnimationTask(VerticalFlipLayout layout, int dis) {
        flipLayout = layout;
        distance = dis;
    }

    public final void run() {
        // The offset can overshoot: a distance of 25 scrolls to 10, 20 and 30, and the next tick
        // hides.
        if (flipLayout.scrollOffset < distance) {
            flipLayout.scrollOffset += 10;
            flipLayout.post(new FlipScrollRunnable(this));
        } else {
            flipLayout.timer.cancel();
            flipLayout.post(new FlipHideRunnable(this));
        }
    }

}
