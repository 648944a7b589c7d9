/*
 * Flips the panel between fullscreen and windowed mode by passing the opposite of its current
 * fullscreen flag to setFullscreen.
 */
package belrenor.teacher.form;

import android.view.View;

final class FullscreenToggleListener implements View.OnClickListener {

    FullscreenToggleListener(StudentDemoPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        panel.setFullscreen(!panel.fullscreen);
    }

    // 成员变量
    private StudentDemoPanel panel;
}
