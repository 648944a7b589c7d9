/*
 * Starts the delete request for the page at owner.selectedPageIndex, then dismisses pageMenuPopup,
 * so the request begins before the popup closes.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.view.View;

final class PopupItemClickListener implements View.OnClickListener {

    PopupItemClickListener(AnswerSheetMaker owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(android.view.View view) {
        this.owner.confirmPageDelete(this.owner.selectedPageIndex);
        this.owner.pageMenuPopup.dismiss();
    }

    private AnswerSheetMaker owner;
}
