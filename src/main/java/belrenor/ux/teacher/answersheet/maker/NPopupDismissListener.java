/*
 * Dismiss listener that unchecks the owner's color button whenever the popup it is attached to
 * closes.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.widget.PopupWindow;

final class NPopupDismissListener implements PopupWindow.OnDismissListener {

    private AnswerSheetCanvasPanel owner;

    NPopupDismissListener(AnswerSheetCanvasPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        owner.colorButton.setChecked(false);
    }
}
