/*
 * Stops the owning panel's timer 0 and redraws its paper view whenever the choice answer popup
 * closes, including on an outside touch.
 */
package belrenor.ux.teacher.answersheet;

import android.widget.PopupWindow;

final class AnswerDismissListener implements PopupWindow.OnDismissListener {
    private AnswerSheetPaperPanel owner;

    AnswerDismissListener( AnswerSheetPaperPanel owner1) {
        this.owner = owner1;
    }

    @Override
    public final void onDismiss() {
        owner.timer.stop( 0);
        owner.paperView.invalidate();
    }
}
