package belrenor.ux.teacher.answersheet;

import android.view.View;
import android.widget.AdapterView;

/**
 * Long-press handler that prepares and shows the panel's selection menu for a question row. It
 * hides move up for the first question and move down for the last. It shows the blank-score item
 * for style 2 and the question-score item otherwise. Every long press is consumed.
 */
final class SheetItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private AnswerSheetMakerPanel panel;

    SheetItemLongClickListener(AnswerSheetMakerPanel answerSheetMakerPanel) {
        this.panel = answerSheetMakerPanel;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The first row is the list header and has no menu
        if (position == 0) {
            return true;
        }
        Question curQuestion = ((QuestionSlot) this.panel.questionItems.get(position)).getQuestion();
        if (curQuestion.getNumber() <= 0) {
            this.panel.selectionMenu.setMoveUpVisible(false);
        } else {
            this.panel.selectionMenu.setMoveUpVisible(true);
        }
        // questionItems holds the header plus one slot per question. With 5 rows there are 4
        // questions numbered 0 to 3, and size minus 2 is 3, so move down is hidden for number 3.
        if (curQuestion.getNumber() >= this.panel.questionItems.size() - 2) {
            this.panel.selectionMenu.setMoveDownVisible(false);
        } else {
            this.panel.selectionMenu.setMoveDownVisible(true);
        }
        if (2 == curQuestion.getStyle()) {
            this.panel.selectionMenu.setBlankScoreVisible(true);
            this.panel.selectionMenu.setQuestionScoreVisible(false);
        } else {
            this.panel.selectionMenu.setBlankScoreVisible(false);
            this.panel.selectionMenu.setQuestionScoreVisible(true);
        }
        this.panel.selectionMenu.setPosition(position);
        this.panel.selectionMenu.show();
        return true;
    }
}
