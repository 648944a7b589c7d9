/*
 * Move up row listener: reports the stored position to onMoveUp, then dismisses; ignored when the
 * dialog has no callback.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class MoveUpClickListener implements View.OnClickListener {
    private final AnswerItemOperationDialog owner;

    MoveUpClickListener(AnswerItemOperationDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.listener != null) {
            this.owner.listener.onMoveUp(this.owner.position);
            this.owner.dismiss();
        }
    }
}
