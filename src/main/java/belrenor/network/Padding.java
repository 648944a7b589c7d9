/*
 * Holds four inset values moved as 16 little-endian bytes in the order top, right, bottom, left.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 内边距
 */
public final class Padding {
    
    /**
     * 上
     */
    public int top;
    
    /**
     * 右
     */
    public int right;
    
    /**
     * 下
     */
    public int bottom;
    
    /**
     * 左
     */
    public int left;
    
    /**
     * 获取大小
     */
    public static int getSize() {
        return 4 + 4 + 4 + 4;
    }
    
    /**
     * 解析二进制内容
     */
    private void parseFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.top = buf.getInt();
        this.right = buf.getInt();
        this.bottom = buf.getInt();
        this.left = buf.getInt();
    }
    
    /**
     * 序列化二进制内容
     */
    public final void writeTo(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        // This order differs from Rect2's left, top, right, bottom, so buffers of the two types
        // are not interchangeable.
        buf.putInt(this.top);
        buf.putInt(this.right);
        buf.putInt(this.bottom);
        buf.putInt(this.left);
    }
}
