/*
 * Pairs an index with a path held in a 520-wide slot, 524 bytes by getSize; parseFrom and writeTo
 * both use the order index then path.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.ui.BitmapLoader;
import belrenor.util.BufferStrings;

/**
 * 路径条目
 */
public final class PathEntry {
    
    /**
     * 序数
     */
    public int index;
    
    /**
     * 文件路径
     */
    public String path;
    
    /**
     * 获取大小
     */
    public static int getSize() {
        return 4 + 520;
    }
    
    /**
     * 解析二进制内容
     */
    private void parseFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.index = buf.getInt();
        this.path = BufferStrings.readString(buf, 520);
    }
    
    /**
     * 序列化二进制内容
     */
    public final void writeTo(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(this.index);
        // The 520 width here must match the width parseFrom and getSize use, or later records in
        // the same buffer shift.
        buf.put(BitmapLoader.toFixedLengthBytes(this.path, 520));
    }
}
