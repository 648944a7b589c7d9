/*
 * Describes one file entry laid out as an index, a 128-wide name, a 128-wide path, then size and
 * timestamp ints. parseFrom and writeTo follow that same order, and getSize counts it as 268
 * bytes.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.ui.BitmapLoader;
import belrenor.util.BufferStrings;

/**
 * 扩展文件信息
 */
public final class ExtendedFileInfo {
    
    /**
     * 序数
     */
    public int index;
    
    /**
     * 文件名
     */
    public String name;
    
    /**
     * 文件路径
     */
    public String path;
    
    /**
     * 大小
     */
    public int size;
    
    /**
     * 时间戳
     */
    public int timestamp;
    
    /**
     * 获取大小
     */
    public static int getSize() {
        return 4 + 128 + 128 + 4 + 4;
    }
    
    /**
     * 解析二进制内容
     */
    private void parseFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.index = buf.getInt();
        this.name = BufferStrings.readString(buf, 128);
        this.path = BufferStrings.readString(buf, 128);
        this.size = buf.getInt();
        this.timestamp = buf.getInt();
    }
    
    /**
     * 序列化二进制内容
     */
    public final void writeTo(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(this.index);
        // Name and path go through BitmapLoader.toFixedLengthBytes with width 128, the same widths
        // the reader passes to BufferStrings.readString.
        buf.put(BitmapLoader.toFixedLengthBytes(this.name, 128));
        buf.put(BitmapLoader.toFixedLengthBytes(this.path, 128));
        buf.putInt(this.size);
        buf.putInt(this.timestamp);
    }
}
