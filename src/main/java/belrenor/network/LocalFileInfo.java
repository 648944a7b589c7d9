/*
 * Encodes a local file entry of 528 bytes: index, file type and size ints, a zero spare int, then
 * the file name in a 512-wide slot.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.ui.BitmapLoader;

/**
 * 本地文件信息
 */
public final class LocalFileInfo {
    
    /**
     * 序数
     */
    public int index;
    
    /**
     * 文件类型
     */
    public int fileType;
    
    /**
     * 大小
     */
    public int size;
    
    /**
     * 备用
     */
    @SuppressWarnings("unused")
	private int reserved;
    
    /**
     * 文件路径
     */
    public String fileName;
    
    /**
     * 获取大小
     */
    public static int getSize() {
        return 4 + 4 + 4 + 4 + 512;
    }

    /**
     * 序列化二进制内容
     */
    public final void writeTo(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(this.index);
        buf.putInt(this.fileType);
        buf.putInt(this.size);
        // The spare slot is filled with zero so that the name always starts 16 bytes into the
        // entry.
        buf.putInt(0);
        buf.put(BitmapLoader.toFixedLengthBytes(this.fileName, 512));
    }
}
