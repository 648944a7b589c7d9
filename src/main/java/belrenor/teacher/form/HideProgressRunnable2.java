package belrenor.teacher.form;

import android.graphics.Rect;

final class HideProgressRunnable2 implements Runnable {

    HideProgressRunnable2(StudentDemoPanel panel, Rect rect) {
        this.panel = panel;
    }

    public final void run() {
        // Visibility 4 hides the bar but keeps its space; the rect is not read.
        panel.progressBar.setVisibility(4);
    }

    // 成员变量
    private StudentDemoPanel panel;
    private Rect frameRect;
}
