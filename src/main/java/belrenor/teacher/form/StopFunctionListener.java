/*
 * Stop button handler. It first leaves fullscreen, which restores the window and the control bar,
 * and then dispatches the panel's argument-free frameSignal to notify listeners.
 */
package belrenor.teacher.form;

import android.view.View;

final class StopFunctionListener implements View.OnClickListener {

    StopFunctionListener(StudentDemoPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        panel.setFullscreen(false);
        panel.frameSignal.dispatch(new Object[0]);
    }

    // 成员变量
    private StudentDemoPanel panel;
}
