/*
 * Runnable that CompletionAnswerDialog2 posts to its scroll view; run is empty.
 */
package belrenor.ux.teacher.answersheet;

final class ScrollRunnable2 implements Runnable {
	
	private CompletionAnswerDialog2 dialog;
	
	ScrollRunnable2(CompletionAnswerDialog2 dialog) {
	}

	@Override
	public final void run() {
	}

}
