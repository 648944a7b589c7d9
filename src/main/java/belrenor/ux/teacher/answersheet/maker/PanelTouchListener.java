/*
 * Returns false for every touch, so the event is not consumed and the view's own touch handling
 * still runs.
 */
package belrenor.ux.teacher.answersheet.maker;

import android.view.View;

final class PanelTouchListener implements View.OnTouchListener {

    PanelTouchListener(CameraPreviewView panel) {
        super();
    }

    @Override
    public final boolean onTouch(android.view.View view, android.view.MotionEvent event) {
        event.getAction();
        return false;
    }
}
