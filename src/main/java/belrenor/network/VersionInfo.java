/*
 * Holds a major and minor version as two ints, 8 little-endian bytes with major first, read by
 * parseFrom and written by writeTo.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 版本号
 */
public final class VersionInfo {
    
    /**
     * 主版本号
     */
    public int major;
    
    /**
     * 次版本号
     */
    public int minor;
    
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
        this.major = buf.getInt();
        this.minor = buf.getInt();
    }
    
    /**
     * 序列化二进制内容
     */
    public final void writeTo(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        // Each part is a full signed 32-bit int, so no packing or narrower range applies.
        buf.putInt(this.major);
        buf.putInt(this.minor);
    }
}
