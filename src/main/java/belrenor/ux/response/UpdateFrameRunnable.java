/*
 * Runs on the UI thread and hands one raw frame to teacherController as a little-endian
 * ByteBuffer.
 */
package belrenor.ux.response;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

final class UpdateFrameRunnable implements Runnable {
    private ResponseDemoView view;
    private byte[] data;

    UpdateFrameRunnable(ResponseDemoView view, byte[] data) {
        this.view = view;
        this.data = data;
    }

    @Override
    public void run() {
        // wrap shares the array instead of copying it.
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        view.teacherController.queueFrame(buffer);
    }
}
