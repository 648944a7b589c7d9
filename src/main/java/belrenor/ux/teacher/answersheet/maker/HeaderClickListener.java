/*
 * Click handler that dispatches the owner's extraSignal with an empty argument array on each
 * click, so no data is passed.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.view.View;

final class HeaderClickListener implements View.OnClickListener {

    private AnswerSheetCanvasPanel owner;

    HeaderClickListener(AnswerSheetCanvasPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.extraSignal.dispatch(new Object[0]);
    }
}
