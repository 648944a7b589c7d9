/*
 * Clips the page at the editor's selected page index, then closes the page menu popup.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    private AnswerSheetMaker activity;

    ConfirmClickListener(AnswerSheetMaker activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.clipPage(activity.selectedPageIndex);
        activity.pageMenuPopup.dismiss();
    }

}
