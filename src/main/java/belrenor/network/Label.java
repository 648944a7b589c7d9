/*
 * Wraps a single text field stored in a 128-wide slot; getSize, parseFrom and writeTo all use that
 * width.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.ui.BitmapLoader;
import belrenor.util.BufferStrings;

/**
 * 标签
 */
public final class Label {
    
    /**
     * 文本
     */
    public String text;
    
    /**
     * 获取大小
     */
    public static int getSize() {
        return 128;
    }
    
    /**
     * 解析二进制内容
     */
    private void parseFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.text = BufferStrings.readString(buf, 128);
    }
    
    /**
     * 序列化二进制内容
     */
    public final void writeTo(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        // The string goes through BitmapLoader.toFixedLengthBytes with width 128, the same width
        // parseFrom passes to the reader.
        buf.put(BitmapLoader.toFixedLengthBytes(this.text, 128));
    }
}
