/*
 * Runnable that scrolls the edit dialog's scroll view to (0, 0); bindQuestion posts it after
 * rebuilding the rows.
 */
package belrenor.ux.teacher.answersheet;

final class ScrollToTopTask implements Runnable {
    private final EditCompletionAnswerDialog owner;

    ScrollToTopTask(EditCompletionAnswerDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void run() {
        this.owner.scrollView.scrollTo(0, 0);
    }
}
