/*
 * Decodes one transfer-file record: three 64-wide text fields (name, path, hash), then type, size
 * and time ints, and a final spare int that is read and dropped, 208 bytes in all.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.util.BufferStrings;

/**
 * 传输文件信息
 */
public final class FileInfo2 {
    
    /**
     * 名字
     */
    public String name;
    
    /**
     * 路径
     */
    public String path;
    
    /**
     * Hash
     */
    public String hash;
    
    /**
     * 类型
     */
    public int type;
    
    /**
     * 大小
     */
    public int size;
    
    /**
     * 时间
     */
    public int time;
    
    /**
     * 备用
     */
    @SuppressWarnings("unused")
	private int spare;

    /**
     * 解析二进制内容
     */
    public final void readFrom(ByteBuffer buf) {
        this.name = BufferStrings.readString(buf, 64);
        this.path = BufferStrings.readString(buf, 64);
        this.hash = BufferStrings.readString(buf, 64);
        // The order is set only here, so the three text reads above use whatever order the buffer
        // already had, while the ints below are little-endian.
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.type = buf.getInt();
        this.size = buf.getInt();
        this.time = buf.getInt();
        // 跳过备用字段
        buf.getInt();
    }
}
