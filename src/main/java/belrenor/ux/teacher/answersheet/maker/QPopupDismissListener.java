/*
 * Dismiss listener that unchecks the owner's insert image button whenever the popup it is attached
 * to closes.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.widget.PopupWindow;

final class QPopupDismissListener implements PopupWindow.OnDismissListener {

    private AnswerSheetCanvasPanel owner;

    QPopupDismissListener(AnswerSheetCanvasPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        owner.insertImageButton.setChecked(false);
    }
}
