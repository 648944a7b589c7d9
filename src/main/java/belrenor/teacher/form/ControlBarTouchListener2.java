/*
 * Any touch on the control bar makes it visible again and restarts its auto-hide timer.
 */
package belrenor.teacher.form;

import android.view.MotionEvent;
import android.view.View;

final class ControlBarTouchListener2 implements View.OnTouchListener {

    ControlBarTouchListener2(StudentDemoPanel panel) {
        this.panel = panel;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motion) {
        panel.showControlBar();
        // Returning false leaves the event unconsumed, so the bar's own touch handling still runs.
        return false;
    }

    // 成员变量
    private StudentDemoPanel panel;
}
