package belrenor.ux.whiteboard;

import android.view.MotionEvent;
import android.view.View;

final class CameraTouchListener implements View.OnTouchListener {
    private CameraPreview preview;

    CameraTouchListener(CameraPreview view) {
        this.preview = view;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the click listener still receive the tap.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.preview.autoFocus();
        }
        return false;
    }
}
