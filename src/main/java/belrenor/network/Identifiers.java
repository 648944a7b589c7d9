/*
 * Three ints, sourceId, targetId and flags, moved to or from a buffer as 12 little-endian bytes in
 * that order.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 标识符
 */
public final class Identifiers {
    
    /**
     * 标识0
     */
    public int sourceId;
    
    /**
     * 标识1
     */
    public int targetId;
    
    /**
     * 标识2
     */
    public int flags;
    
    /**
     * 获取大小
     */
    public static int getSize() {
        return 4 + 4 + 4;
    }
    
    /**
     * 解析二进制内容
     */
    private void parseFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.sourceId = buf.getInt();
        this.targetId = buf.getInt();
        this.flags = buf.getInt();
    }
    
    /**
     * 序列化二进制内容
     */
    public final void writeTo(ByteBuffer buf) {
        // This sets the caller's buffer to little-endian as a side effect. Each putInt needs 4
        // bytes remaining, or it throws BufferOverflowException.
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(this.sourceId);
        buf.putInt(this.targetId);
        buf.putInt(this.flags);
    }
}
