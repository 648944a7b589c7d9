/*
 * Dismiss listener for blankPopup, the read-only selection answer popup; its callback takes no
 * action when the popup closes.
 */
package belrenor.ux.teacher.answersheet;

import android.widget.PopupWindow;

final class BlankDismissListener implements PopupWindow.OnDismissListener {
    private AnswerSheetPaperPanel owner;

    BlankDismissListener( AnswerSheetPaperPanel owner1) {
    }

    @Override
    public final void onDismiss() {
    }
}
