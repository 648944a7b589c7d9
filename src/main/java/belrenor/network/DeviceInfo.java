/*
 * Holds a code plus name and address text. parseFrom reads 64-wide text fields, while toBuffer
 * builds a fresh little-endian buffer from the code and two 32-character arrays.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.ui.BitmapLoader;
import belrenor.util.BufferStrings;

/**
 * 设备信息
 */
public final class DeviceInfo {
    
    /**
     * 代码
     */
    public int code;

    /**
     * 名字
     */
    public String name;

    /**
     * 地址
     */
    public String address;
    
    /**
     * 解析二进制内容
     */
    private void parseFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.code = buf.getInt();
        this.name = BufferStrings.readString(buf, 64);
        this.address = BufferStrings.readString(buf, 64);
    }
    
    /**
     * 序列化二进制内容
     */
    public final ByteBuffer toBuffer() {
    	// Capacity is 4 + 32 + 32*3 = 132 bytes. The buffer is returned without a flip, so its
    	// position sits after the written data, and a reader must flip or rewind it first.
    	ByteBuffer buf = ByteBuffer.allocate(4 + 32 + 32 *3);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(this.code);
        BufferStrings.putChars(buf, BitmapLoader.copyToCharArray(this.name, 32));
        BufferStrings.putChars(buf, BitmapLoader.copyToCharArray(this.address, 32));
        return buf;
    }
}
