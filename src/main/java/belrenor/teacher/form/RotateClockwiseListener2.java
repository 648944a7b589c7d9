/*
 * Rotates the broadcast image 90 degrees clockwise. It saves the new angle in the network service,
 * passes it to the broadcast binder, and redraws the binder's current frame.
 */
package belrenor.teacher.form;

import android.graphics.Bitmap;
import android.view.View;

final class RotateClockwiseListener2 implements View.OnClickListener {

    RotateClockwiseListener2(StudentDemoPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        // The +360 keeps the result in 0..359; for example, from 270 the value is (360 + 360) %
        // 360 = 0.
        int rotation = (360 + (panel.networkService.getBroadcastRotation() + 90)) % 360;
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
