/*
 * setStudent posts this to the panel's root view, so the question list is rebuilt later on the UI
 * thread.
 */
package belrenor.ux.teacher.answersheet;

final class RefreshListRunnable implements Runnable {
    private GradePaperPanel panel;

    RefreshListRunnable(GradePaperPanel gradePaperPanel) {
        this.panel = gradePaperPanel;
    }

    @Override
    public final void run() {
        GradePaperPanel.refreshQuestionList(this.panel);
    }
}
