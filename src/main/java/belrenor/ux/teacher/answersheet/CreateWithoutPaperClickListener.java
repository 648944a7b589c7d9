/*
 * Button listener for the without-paper choice: closes the quiz dialog, then dispatches
 * Boolean.FALSE through its invoker.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class CreateWithoutPaperClickListener implements View.OnClickListener {
    private final CreateQuizDialog owner;

    CreateWithoutPaperClickListener(CreateQuizDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.owner.dismiss();
        this.owner.invoker.dispatch(new Object[]{Boolean.FALSE});
    }
}
