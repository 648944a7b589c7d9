/*
 * Delete row listener: passes the stored position to onDelete and closes the dialog; it does
 * nothing if no callback was set.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class DeleteItemClickListener implements View.OnClickListener {
    private final AnswerItemOperationDialog owner;

    DeleteItemClickListener(AnswerItemOperationDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.listener != null) {
            this.owner.listener.onDelete(this.owner.position);
            this.owner.dismiss();
        }
    }
}
