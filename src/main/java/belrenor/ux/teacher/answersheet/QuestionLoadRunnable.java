/*
 * On a background thread, loads the item image of each style 5 question, reading the panel's
 * questions and paperView directly. The first exception ends the loop and is swallowed, so the
 * remaining images stay unloaded.
 */
package belrenor.ux.teacher.answersheet;

final class QuestionLoadRunnable implements Runnable {
    private GradePaperPanel panel;

    QuestionLoadRunnable(GradePaperPanel gradePaperPanel) {
        this.panel = gradePaperPanel;
    }

    @Override
    public final void run() {
        int i = 0;
        try {
            for (; i < this.panel.questions.size(); i++) {
                if (((Question) this.panel.questions.get(i)).getStyle() == 5) {
                    this.panel.paperView.loadItemImage(((Question) this.panel.questions.get(i)).getNumber());
                }
            }
        } catch (Exception e) {
            // loading stops silently at the first failure
        }
    }
}
