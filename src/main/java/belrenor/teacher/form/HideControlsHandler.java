package belrenor.teacher.form;

import android.os.Handler;
import android.os.Message;

final class HideControlsHandler extends Handler {

    HideControlsHandler(StudentDemoPanel studentDemoPanel) {
        panel = studentDemoPanel;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // This must equal StudentDemoPanel's hide message id. Visibility 4 hides the bar but
            // keeps its layout space.
            case 3:
                panel.controlBar.setVisibility(4);
                break;
        }
    }

    // 成员变量
    private StudentDemoPanel panel;
}
