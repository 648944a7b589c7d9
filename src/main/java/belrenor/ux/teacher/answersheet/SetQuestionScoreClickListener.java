/*
 * Set question score row listener: reports the stored position to onSetQuestionScore, then
 * dismisses; it does nothing without a callback.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class SetQuestionScoreClickListener implements View.OnClickListener {
    private final AnswerItemOperationDialog owner;

    SetQuestionScoreClickListener(AnswerItemOperationDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.listener != null) {
            this.owner.listener.onSetQuestionScore(this.owner.position);
            this.owner.dismiss();
        }
    }
}
