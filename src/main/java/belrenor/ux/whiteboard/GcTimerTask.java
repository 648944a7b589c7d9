package belrenor.ux.whiteboard;

import java.util.TimerTask;

/** While the board is shared, frees memory every 30 s. */
final class GcTimerTask extends TimerTask {
    private final WhiteboardRecorder recorder;

    GcTimerTask(WhiteboardRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        // Only a request: the VM may ignore it. Runs on the Timer's thread.
        System.gc();
    }
}
