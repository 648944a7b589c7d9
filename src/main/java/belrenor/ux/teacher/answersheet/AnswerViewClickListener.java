/*
 * Click handler that forwards every tap on its view to the panel it was built with, asking that
 * panel to add a choice question.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class AnswerViewClickListener implements View.OnClickListener {
    private AnswerSheetMakerPanel panel;

    AnswerViewClickListener(AnswerSheetMakerPanel answerSheetMakerPanel) {
        this.panel = answerSheetMakerPanel;
    }

    @Override
    public final void onClick(View view) {
        // Adds a choice question (type 0).
        this.panel.addQuestions(0);
    }
}
