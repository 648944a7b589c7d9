/*
 * Scrolls the layout to the negated offset, so the content moves down as the offset grows.
 */
package belrenor.ui;

final class FlipScrollRunnable  implements Runnable {
    private FlipAnimationTask task;

    FlipScrollRunnable(FlipAnimationTask t) {
        task = t;
    }

    public final void run() {
        task.flipLayout.scrollTo(0, -task.flipLayout.scrollOffset);
    }
}
