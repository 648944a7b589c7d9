/*
 * Serializes an Android Rect as four little-endian ints in left, top, right, bottom order, 16
 * bytes in total. readFrom and writeTo mirror each other, so a rect round-trips unchanged.
 */
package belrenor.network;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RectMessage {
    //0-15
    public Rect rect = new Rect(0,0,0,0);

    /**
     * @return the byte size of RectMessage
     */
    public static int byteSize() {
        return 16;
    }

    /**
     * 读取缓存区的数据
     * @param buf 缓冲区的名称
     */
    final public void readFrom(ByteBuffer buf) {
        // Overwrites the existing Rect's edges in place rather than replacing the object.
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.rect.left = buf.getInt();
        this.rect.top = buf.getInt();
        this.rect.right = buf.getInt();
        this.rect.bottom = buf.getInt();
    }
    /**
     * 将内容写入 缓冲区中
     * @param buf 缓冲区
     */
    final public void writeTo(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(this.rect.left);
        buf.putInt(this.rect.top);
        buf.putInt(this.rect.right);
        buf.putInt(this.rect.bottom);
    }
}
