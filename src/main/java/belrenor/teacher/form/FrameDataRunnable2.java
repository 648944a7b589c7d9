/*
 * Turns the raw bytes of one broadcast frame into a ByteBuffer and queues it on the panel's frame
 * renderer.
 */
package belrenor.teacher.form;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

final class FrameDataRunnable2 implements Runnable {

    FrameDataRunnable2(StudentDemoPanel panel, byte[] data) {
        this.panel = panel;
        this.data = data;
    }

    public final void run() {
        ByteBuffer buffer = ByteBuffer.wrap(data);
        // Multi-byte values in the frame are read as little-endian; ByteBuffer defaults to
        // big-endian.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        panel.frameRenderer.queueFrame(buffer);
    }

    // 成员变量
    private StudentDemoPanel panel;
    private byte data[];
}
