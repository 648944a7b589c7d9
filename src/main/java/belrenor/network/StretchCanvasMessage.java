/*
 * Carries a stretch mode and a bounds rectangle as 20 little-endian bytes, read as mode followed
 * by the four edges.
 */
package belrenor.network;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class StretchCanvasMessage {
    //0-3
    public int mode;
    //4-19
    public Rect bounds = new Rect(0,0,0,0);

    /**
     * @return the byte size of StretchCanvasMessage
     */
    public static int byteSize() {
        return 4+16;
    }
    /**
     * 读取缓冲区的数据
     * @param buf 缓冲区
     */
    final public void readFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.mode = buf.getInt();
        // Edges are read in left, top, right, bottom order.
        this.bounds.left = buf.getInt();
        this.bounds.top = buf.getInt();
        this.bounds.right = buf.getInt();
        this.bounds.bottom = buf.getInt();
    }
    /**
     * 将相应的空间数据写入缓冲区
     * @param buf 缓冲区名称
     */
    final public void writeTo(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(this.mode);
        // Writes a zero origin, then width and height in the right and bottom slots, so bounds
        // (10, 20, 110, 70) goes out as 0, 0, 100, 50.
        buf.putInt(0);
        buf.putInt(0);
        int width = bounds.width();
        int height = bounds.height();
        buf.putInt(width);
        buf.putInt(height);
    }
}
