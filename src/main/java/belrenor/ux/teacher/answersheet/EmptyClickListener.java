/*
 * Click listener with an empty onClick, so any click on a view using it has no effect.
 */
package belrenor.ux.teacher.answersheet;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    EmptyClickListener(AnswerSheetGradeAdapter adapter) {
    }

    @Override
    public final void onClick(View view) {
    }

    private AnswerSheetGradeAdapter adapter;
}
