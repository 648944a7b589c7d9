/*
 * Decodes a banner record: a 72-wide title, a 1024-wide block that is read and thrown away, then a
 * 520-wide payload.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.util.BufferStrings;

/**
 * 服务器Banner
 */
public final class ServerBanner {

    /**
     * 标题
     */
    public String title;
    
    /**
     * 备用
     */
    public String spare;
    
    /**
     * 负载
     */
    public String payload;
    
    /**
     * 解析二进制内容
     */
    public final void readFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.title = BufferStrings.readString(buf, 72);
        // 跳过备用段
        BufferStrings.readString(buf, 1024);
        // The payload is read only after the 1024-wide block is consumed, which places it at its
        // offset.
        this.payload = BufferStrings.readString(buf, 520);
    }
}
