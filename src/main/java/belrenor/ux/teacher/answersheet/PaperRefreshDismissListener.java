/*
 * Redraws the owning panel's paper view each time the true/false answer popup closes, including a
 * close caused by an outside touch.
 */
package belrenor.ux.teacher.answersheet;

import android.widget.PopupWindow;

final class PaperRefreshDismissListener implements PopupWindow.OnDismissListener {
    private AnswerSheetPaperPanel owner;

    PaperRefreshDismissListener( AnswerSheetPaperPanel owner1) {
        this.owner = owner1;
    }

    @Override
    public final void onDismiss() {
        owner.paperView.invalidate();
    }
}
