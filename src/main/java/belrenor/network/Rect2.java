/*
 * Holds a rectangle as four ints moved as 16 little-endian bytes in the order left, top, right,
 * bottom.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 矩形
 */
public final class Rect2 {
    
    /**
     * 左
     */
    public int left;
    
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
        this.left = buf.getInt();
        this.top = buf.getInt();
        this.right = buf.getInt();
        this.bottom = buf.getInt();
    }
    
    /**
     * 序列化二进制内容
     */
    public final void writeTo(ByteBuffer buf) {
        // This sets little-endian on the caller's buffer. No check ties right to left or bottom to
        // top, so any four values are written as given.
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(this.left);
        buf.putInt(this.top);
        buf.putInt(this.right);
        buf.putInt(this.bottom);
    }
}
