package belrenor.teacher.form;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class HideControlsHandler extends Handler {

    HideControlsHandler(StudentDemoPanel studentDemoPanel) {
        panel = studentDemoPanel;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // This must equal StudentDemoPanel's hide message id. INVISIBLE hides the bar but
            // keeps its layout space.
            case 3:
                panel.controlBar.setVisibility(View.INVISIBLE);
                break;
        }
    }

    // 成员变量
    private StudentDemoPanel panel;
}
