/*
 * When the single-choice popup closes, by timer or by an outside touch, this stops the auto-hide
 * timer so it cannot fire again and redraws the paper view.
 */
package belrenor.ux.teacher.answersheet;

import android.widget.PopupWindow;

final class  FirstPopupDismissListener2 implements PopupWindow.OnDismissListener {
    private AnswerSheetQuizPanel panel;

    FirstPopupDismissListener2(AnswerSheetQuizPanel quizPanel) {
        this.panel = quizPanel;
    }

    @Override
    public final void onDismiss() {
        this.panel.autoHideTimer.stop(0);
        AnswerSheetQuizPanel quizPanel = this.panel;
        quizPanel.quizPaperView.invalidate();
    }
}
