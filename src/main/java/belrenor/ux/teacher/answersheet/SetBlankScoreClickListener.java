/*
 * Set blank score row listener: reports the stored position to onSetBlankScore and dismisses, but
 * only when a callback is present.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class SetBlankScoreClickListener implements View.OnClickListener {
    private final AnswerItemOperationDialog owner;

    SetBlankScoreClickListener(AnswerItemOperationDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.listener != null) {
            this.owner.listener.onSetBlankScore(this.owner.position);
            this.owner.dismiss();
        }
    }
}
