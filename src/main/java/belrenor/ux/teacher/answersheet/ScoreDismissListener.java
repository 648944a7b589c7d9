/*
 * Dismiss listener for scorePopup, the read-only completion answer popup; its callback takes no
 * action when the popup closes.
 */
package belrenor.ux.teacher.answersheet;

import android.widget.PopupWindow;

final class ScoreDismissListener implements PopupWindow.OnDismissListener {
    private AnswerSheetPaperPanel owner;

    ScoreDismissListener( AnswerSheetPaperPanel owner1) {
    }

    @Override
    public final void onDismiss() {
    }
}
