/*
 * Runnable that calls fullScroll on the owning edit dialog's scroll view, reading that view when
 * it runs.
 */
package belrenor.ux.teacher.answersheet;

final class ScrollToBottomTask implements Runnable {
    private final EditCompletionAnswerDialog owner;

    ScrollToBottomTask(EditCompletionAnswerDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void run() {
        this.owner.scrollView.fullScroll(130);
    }
}
