/*
 * When the popup closes, pageMenuPopup gets a new empty BitmapDrawable background and the selected
 * page's bookmarked flag is cleared. quizPaperView is then invalidated, so the page is redrawn
 * without the mark.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.graphics.drawable.BitmapDrawable;
import android.widget.PopupWindow;

final class PopupResetDismissListener implements PopupWindow.OnDismissListener {

    PopupResetDismissListener(AnswerSheetMaker owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        this.owner.pageMenuPopup.setBackgroundDrawable(new BitmapDrawable());
        this.owner.selectedPage.bookmarked = false;
        this.owner.quizPaperView.invalidate();
    }

    private AnswerSheetMaker owner;
}
