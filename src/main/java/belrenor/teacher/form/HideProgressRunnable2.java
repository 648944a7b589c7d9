package belrenor.teacher.form;

import android.graphics.Rect;
import android.view.View;

final class HideProgressRunnable2 implements Runnable {

    HideProgressRunnable2(StudentDemoPanel panel, Rect rect) {
        this.panel = panel;
    }

    public final void run() {
        // INVISIBLE hides the bar but keeps its space; the rect is not read.
        panel.progressBar.setVisibility(View.INVISIBLE);
    }

    // 成员变量
    private StudentDemoPanel panel;
    private Rect frameRect;
}
