/*
 * When the popup closes, moreButton is unchecked, undoing the checked state that
 * CheckedToggleListener sets before opening the more popup.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.widget.PopupWindow;

final class PopupCheckDismissListener implements PopupWindow.OnDismissListener {

    PopupCheckDismissListener(AnswerSheetMaker owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        this.owner.moreButton.setChecked(false);
    }

    private AnswerSheetMaker owner;
}
