/*
 * Item click handler for the panel's question list that opens an editor for the tapped row. Row 0
 * sets editingNameTime and shows the save dialog with 1. Other rows look up their QuestionSlot and
 * branch on the question's style: 2 goes to the type selector, 3 to the edit menu and 5 to the
 * match panel. Any other style does nothing.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;
import android.widget.AdapterView;

final class SheetItemClickListener implements AdapterView.OnItemClickListener {
    private AnswerSheetMakerPanel panel;

    SheetItemClickListener(AnswerSheetMakerPanel answerSheetMakerPanel) {
        this.panel = answerSheetMakerPanel;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            this.panel.editingNameTime = true;
            this.panel.showSaveDialog(1);
            return;
        }
        Question question = ((QuestionSlot) this.panel.questionItems.get(position)).getQuestion();
        if (2 == question.getStyle()) {
            // The row position goes along with the question, so the selector knows which list row
            // it is editing.
            this.panel.questionTypeSelector.bindQuestion(((QuestionSlot) this.panel.questionItems.get(position)).getQuestion().asCompletion(), position);
            this.panel.questionTypeSelector.show();
        } else if (3 == question.getStyle()) {
            this.panel.questionEditMenu.bind(((QuestionSlot) this.panel.questionItems.get(position)).getQuestion().asSelection(), position);
            this.panel.questionEditMenu.show();
        } else if (5 == question.getStyle()) {
            // Size the popup once, capped at 800x600
            if (!this.panel.popupSized) {
                this.panel.popupSized = true;
                int width = this.panel.rootView.getWidth();
                int hight = this.panel.rootView.getHeight();
                AnswerSheetMakerPanel answerSheetMakerPanel = this.panel;
                // Example: a 1024x768 root gives an 800x600 popup, while 700x500 gives 695x495.
                if (width > 800) {
                    width = 800;
                } else {
                    width -= 5;
                }
                answerSheetMakerPanel.popupWidth = width;
                this.panel.popupHeight = hight > 600 ? 600 : hight - 5;
                // Preview and editor share one canvas size. Because popupSized stays true, later
                // changes to the root view's size are not picked up.
                this.panel.matchPanel.preview.setCanvasSize(this.panel.popupWidth, this.panel.popupHeight);
                this.panel.matchPanel.editor.setCanvasSize(this.panel.popupWidth, this.panel.popupHeight);
            }
            this.panel.matchPanel.editor.setPageAt((QuestionSlot) this.panel.questionItems.get(position), position);
            this.panel.matchPanel.showPanel();
        }
    }
}
