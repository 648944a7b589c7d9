/*
 * Attached as the true/false popup's dismiss listener. It keeps no reference to the panel and
 * takes no action on dismissal.
 */
package belrenor.ux.teacher.answersheet;

import android.widget.PopupWindow;

final class SecondPopupDismissListener implements PopupWindow.OnDismissListener {
    private GradePaperPanel panel;

    SecondPopupDismissListener(GradePaperPanel gradePaperPanel) {
    }

    @Override
    public final void onDismiss() {
    }
}
