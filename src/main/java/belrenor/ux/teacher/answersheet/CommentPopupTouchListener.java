/*
 * Touch handler that, when a finger lifts, loads the touched row's question and student answer
 * into the page's mark popup and shows it on the teacher image, but only if the popup reports an
 * answer image. The view's tag must be the row's SheetItemHolder.
 */
package belrenor.ux.teacher.answersheet;

import android.view.MotionEvent;
import android.view.View;

final class CommentPopupTouchListener implements View.OnTouchListener {
    CommentPopupTouchListener(AnswerSheetGradeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            SheetItemHolder holder = (SheetItemHolder) view.getTag();
            Question question = this.adapter.gradePage.items.get(holder.index).getInfo();
            this.adapter.gradePage.markPopup.setQuestionWithStudent(question.asMatch(),
                    this.adapter.gradePage.items.get(holder.index).getPaper());
            if (this.adapter.gradePage.markPopup.hasAnswerImage()) {
                this.adapter.gradePage.markPopup.showTeacherImage();
                this.adapter.gradePage.markPopup.show();
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

    private AnswerSheetGradeAdapter adapter;
}
