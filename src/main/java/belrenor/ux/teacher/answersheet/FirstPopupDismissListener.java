/*
 * When the choice answer popup closes, this stops the panel's auto-hide timer with id 0, so that
 * timer ends along with the popup.
 */
package belrenor.ux.teacher.answersheet;

import android.widget.PopupWindow;

final class FirstPopupDismissListener implements PopupWindow.OnDismissListener {
    private GradePaperPanel panel;

    FirstPopupDismissListener(GradePaperPanel gradePaperPanel) {
        this.panel = gradePaperPanel;
    }

    @Override
    public final void onDismiss() {
        this.panel.autoHideTimer.stop(0);
    }
}
