package belrenor.ux.teacher.answersheet.maker;

/**
 * Runs view.refreshLayout on whichever thread runs this.
 */
final class ViewRefreshRunnable2 implements Runnable {

    private QuizPaperView view;

    ViewRefreshRunnable2(QuizPaperView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.refreshLayout();
    }
}
