/*
 * Holds a start and an end int moved as 8 little-endian bytes, start first. No check orders them,
 * so end may come before start.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 时间范围
 */
public final class TimeRange {
    
    /**
     * 起始时间
     */
    public int start;
    
    /**
     * 结束时间
     */
    public int end;

    /**
     * 获取大小
     */
    public static int getSize() {
        return 4 + 4;
    }
    
    /**
     * 解析二进制内容
     */
    private void parseFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.start = buf.getInt();
        this.end = buf.getInt();
    }
    
    /**
     * 序列化二进制内容
     */
    public final void writeTo(ByteBuffer buf) {
        // The caller's buffer keeps little-endian order after this call returns.
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(this.start);
        buf.putInt(this.end);
    }
}
