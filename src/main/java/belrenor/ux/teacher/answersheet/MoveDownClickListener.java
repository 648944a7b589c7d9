/*
 * Move down row listener: passes the stored position to onMoveDown and closes the dialog; with no
 * callback set, the click is ignored.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class MoveDownClickListener implements View.OnClickListener {
    private final AnswerItemOperationDialog owner;

    MoveDownClickListener(AnswerItemOperationDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.listener != null) {
            this.owner.listener.onMoveDown(this.owner.position);
            this.owner.dismiss();
        }
    }
}
