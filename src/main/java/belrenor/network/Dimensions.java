/*
 * Holds a width and height and moves them to or from a buffer as two little-endian ints, width
 * first, 8 bytes in all.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 维度
 */
public final class Dimensions {
    
    /**
     * 宽度
     */
    public int width;
    
    /**
     * 高度
     */
    public int height;
    
    /**
     * 获取大小
     */
    @SuppressWarnings("unused")
	private static int getSize() {
        return 4 + 4;
    }

    /**
     * 解析二进制内容
     */
    private void parseFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.width = buf.getInt();
        this.height = buf.getInt();
    }
    
    /**
     * 序列化二进制内容
     */
    public final void writeTo(ByteBuffer buf) {
        // This also changes the caller's buffer order, and each put advances its position by 4.
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(this.width);
        buf.putInt(this.height);
    }
}
