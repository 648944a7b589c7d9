/*
 * Dismiss listener that unchecks the owner's width button whenever the popup it is attached to
 * closes.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.widget.PopupWindow;

final class OPopupDismissListener implements PopupWindow.OnDismissListener {

    private AnswerSheetCanvasPanel owner;

    OPopupDismissListener(AnswerSheetCanvasPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        owner.widthButton.setChecked(false);
    }
}
