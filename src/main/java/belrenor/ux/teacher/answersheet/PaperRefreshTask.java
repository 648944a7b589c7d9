/*
 * Re-lays out the view's pages, recomputes item bounds, then scrolls back to the origin.
 */
package belrenor.ux.teacher.answersheet;

final class PaperRefreshTask implements Runnable {
	@Override
	public void run() {
		view.layoutPages();
		view.refreshItemBounds();
		view.scrollTo(0, 0);
	}

	PaperRefreshTask(QuizPaperView aView) {
		view = aView;
	}

	private QuizPaperView view;
}
