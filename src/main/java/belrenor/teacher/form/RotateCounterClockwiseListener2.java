/*
 * Rotates the broadcast image 90 degrees counter-clockwise, then saves, applies and redraws
 * exactly as the clockwise listener does.
 */
package belrenor.teacher.form;

import android.graphics.Bitmap;
import android.view.View;

final class RotateCounterClockwiseListener2 implements View.OnClickListener {

    RotateCounterClockwiseListener2(StudentDemoPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        // Java's % keeps the sign of a negative operand, so 360 is added first; for example, from
        // 0 the value is (360 - 90) % 360 = 270, not -90.
        int rotation = (360 + (panel.networkService.getBroadcastRotation() - 90)) % 360;
        panel.networkService.saveBroadcastRotation(rotation);
        panel.mRefBroadcastPassiveJNIBinder.setRotation(rotation);

        if (panel.demoSurface != null) {
            Bitmap bitmap = panel.mRefBroadcastPassiveJNIBinder.getFrame();
            panel.demoSurface.drawFrame(bitmap);
        }
    }

    // 成员变量
    private StudentDemoPanel panel;
}
