/*
 * Holds a fixed block of 100 points plus a count and moves it to and from a little-endian buffer
 * as 804 bytes. Reading and writing always cover all 100 slots whatever count says, so the size on
 * the wire stays constant.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class PointListMessage {
    //0-803
    public int count = 0;
    public Point2[] points = null;

    /**
     * construction method
     */
    public PointListMessage() {
        // Pre-fills every slot so readFrom can assign coordinates directly; the length must stay
        // 100 to match byteSize.
        points = new Point2[100];
        for (short i = 0; i < points.length; i++) {
            points[i] = new Point2();

        }
    }

    /**
     * @return the total size of PointListMessage
     */
    public static int byteSize() {
        // 100 points of two 4-byte ints (800 bytes) plus the 4-byte count.
        return 100*8+4;
    }

    /**
     * 读取缓冲区的数据
     * @param buf 缓冲区
     */
    final public void readFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.count = buf.getInt();
        for (short i = 0; i < points.length; i++) {
            this.points[i].posX = buf.getInt();
            this.points[i].posY = buf.getInt();

        }
    }
    /**
     * 将数据写入缓冲区
     * @param buf 缓冲区名称
     */
    final public void writeTo(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(this.count);
        for (short i = 0; i < points.length; i++) {
            buf.putInt(this.points[i].posX);
            buf.putInt(this.points[i].posY);
        }
    }
}
