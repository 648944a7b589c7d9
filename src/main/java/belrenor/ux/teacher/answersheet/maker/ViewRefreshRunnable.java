/*
 * Runnable whose only work is calling the view's refreshLayout each time it runs.
 */
package belrenor.ux.teacher.answersheet.maker;

final class ViewRefreshRunnable implements Runnable {

    private QuizPaperView view;

    ViewRefreshRunnable(QuizPaperView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.refreshLayout();
    }
}
