/*
 * Forces moreButton into the checked state and opens the more popup. PopupCheckDismissListener
 * clears the same button when a popup is dismissed.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.view.View;

final class CheckedToggleListener implements View.OnClickListener {

    CheckedToggleListener(AnswerSheetMaker owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(android.view.View view) {
        this.owner.moreButton.setChecked(true);
        this.owner.openMorePopup();
    }

    private AnswerSheetMaker owner;
}
