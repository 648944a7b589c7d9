package belrenor.ux.teacher.answersheet.maker;

import android.view.View;

/** Selects the pen tool in the handwriting answer canvas. */
final class PenClickListener implements View.OnClickListener {

    private AnswerSheetCanvasPanel maker;

    PenClickListener(AnswerSheetCanvasPanel maker) {
        this.maker = maker;
    }

    @Override
    public void onClick(View v) {
        // Only switches the tool; colour and width stay as they are.
        maker.selectPen();
    }
}
