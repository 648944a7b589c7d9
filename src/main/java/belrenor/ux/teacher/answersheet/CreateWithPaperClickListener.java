/*
 * Button listener for the with-paper choice: closes the quiz dialog, then dispatches Boolean.TRUE
 * through its invoker.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class CreateWithPaperClickListener implements View.OnClickListener {
    private final CreateQuizDialog owner;

    CreateWithPaperClickListener(CreateQuizDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.owner.dismiss();
        this.owner.invoker.dispatch(new Object[]{Boolean.TRUE});
    }
}
