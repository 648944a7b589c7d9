/*
 * Width picker callback that sets eraserWidth to five times the chosen width, passes the width to
 * the canvas, marks the chosen index and dismisses the popup.
 */
package belrenor.ux.teacher.answersheet.maker;

import belrenor.ux.whiteboard.ScoreSelectedListener;

final class ScaleSelectListener implements ScoreSelectedListener {

    private AnswerSheetCanvasPanel owner;

    ScaleSelectListener(AnswerSheetCanvasPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onWidthSelected(int width, int index) {
        owner.eraserWidth = width * 5;
        owner.answerCanvas.setToolWidth(width);
        owner.widthButton.selectIndex(index);
        owner.widthPopup.dismiss();
        // When the erase button is checked, selectEraser runs again after eraserWidth changes; for
        // example, width 3 sets it to 15.
        if (owner.eraseButton.isChecked()) {
            owner.selectEraser();
        }
    }
}
