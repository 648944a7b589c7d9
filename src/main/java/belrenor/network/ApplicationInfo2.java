/*
 * Holds three text fields, name, version and vendor, each 64 bytes wide on the wire. parseFrom and
 * writeTo walk them in the same order, so one record takes the 192 bytes getSize reports.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.ui.BitmapLoader;
import belrenor.util.BufferStrings;

/**
 * 应用信息
 */
public final class ApplicationInfo2 {
    
    /**
     * 名字
     */
    public String name;
    
    /**
     * 版本
     */
    public String version;
    
    /**
     * 供应者
     */
    public String vendor;
    
    /**
     * 获取大小
     */
    public static int getSize() {
        // One 64-byte slot per text field, in the order parseFrom and writeTo use.
        return 64 + 64 + 64;
    }
    
    /**
     * 解析二进制内容
     */
    private void parseFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.name = BufferStrings.readString(buf, 64);
        this.version = BufferStrings.readString(buf, 64);
        this.vendor = BufferStrings.readString(buf, 64);
    }
    
    /**
     * 序列化二进制内容
     */
    public final void writeTo(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        // Each string goes through BitmapLoader.toFixedLengthBytes with width 64, the same width
        // parseFrom passes to BufferStrings.readString.
        buf.put(BitmapLoader.toFixedLengthBytes(this.name, 64));
        buf.put(BitmapLoader.toFixedLengthBytes(this.version, 64));
        buf.put(BitmapLoader.toFixedLengthBytes(this.vendor, 64));
    }
}
