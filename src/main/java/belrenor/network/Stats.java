/*
 * Holds six counters, count, total, success, failed, skipped and pending, moved as 24
 * little-endian bytes in that order by parseFrom and writeTo. Nothing checks that the counts add
 * up to the total; each one is stored as given.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 状态
 */
public final class Stats {
    
    /**
     * 数量
     */
    public int count;
    
    /**
     * 总共数量
     */
    public int total;
    
    /**
     * 成功数量
     */
    public int success;
    
    /**
     * 失败数量
     */
    public int failed;
    
    /**
     * 跳过数量
     */
    public int skipped;
    
    /**
     * 等待数量
     */
    public int pending;
    
    /**
     * 获取大小
     */
    public static int getSize() {
        return 4 + 4 + 4 + 4 + 4 + 4;
    }
    
    /**
     * 解析二进制内容
     */
    private void parseFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.count = buf.getInt();
        this.total = buf.getInt();
        this.success = buf.getInt();
        this.failed = buf.getInt();
        this.skipped = buf.getInt();
        this.pending = buf.getInt();
    }
    
    /**
     * 序列化二进制内容
     */
    public final void writeTo(ByteBuffer buf) {
        // This changes the caller's buffer order as a side effect and needs 24 bytes remaining.
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(this.count);
        buf.putInt(this.total);
        buf.putInt(this.success);
        buf.putInt(this.failed);
        buf.putInt(this.skipped);
        buf.putInt(this.pending);
    }
}
