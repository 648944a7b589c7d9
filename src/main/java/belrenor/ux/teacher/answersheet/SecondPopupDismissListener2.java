/*
 * Redraws the paper view when the true/false popup closes. Unlike the first popup's listener, it
 * has no timer to stop.
 */
package belrenor.ux.teacher.answersheet;

import android.widget.PopupWindow;

final class  SecondPopupDismissListener2 implements PopupWindow.OnDismissListener {
    private AnswerSheetQuizPanel panel;

    SecondPopupDismissListener2(AnswerSheetQuizPanel quizPanel) {
        this.panel = quizPanel;
    }

    @Override
    public final void onDismiss() {
        AnswerSheetQuizPanel quizPanel = this.panel;

        quizPanel.quizPaperView.invalidate();
    }
}
