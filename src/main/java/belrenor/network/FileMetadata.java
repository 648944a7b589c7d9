/*
 * Decodes file metadata in order: a 50-wide name field, an 8-byte little-endian size, then
 * modify-time and attribute ints, 66 bytes in total.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.util.BufferStrings;

/**
 * 文件元数据
 */
public final class FileMetadata {
    
    /**
     * 文件名
     */
    public String fileName;
    
    /**
     * 文件大小
     */
    public long fileSize;
    
    /**
     * 修改时间
     */
    public int modifyTime;
    
    /**
     * 属性标志位
     */
    public int attributes;
    
    /**
     * 解析二进制内容
     */
    public final void readFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.fileName = BufferStrings.readString(buf, 50);
        // The size is 8 bytes wide, so the two ints after it start 58 bytes into the record.
        this.fileSize = buf.getLong();
        this.modifyTime = buf.getInt();
        this.attributes = buf.getInt();
    }
}
