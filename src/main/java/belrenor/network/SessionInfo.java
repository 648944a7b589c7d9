/*
 * Decodes a 20-byte session record of five little-endian ints: a session id, a client count, and
 * three spare ints that are read and dropped.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 会话信息
 */
public final class SessionInfo {

    /**
     * 会话代码
     */
    public int sessionId;
    
    /**
     * 客户端数
     */
    public int clientCount;
    
    /**
     * 备用1
     */
    @SuppressWarnings("unused")
	private int reserved1;
    
    /**
     * 备用2
     */
    @SuppressWarnings("unused")
	private int reserved2;
    
    /**
     * 备用3
     */
    @SuppressWarnings("unused")
	private int reserved3;

    /**
     * 解析二进制内容
     */
    @SuppressWarnings("unused")
	public final void readFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.sessionId = buf.getInt();
        this.clientCount = buf.getInt();
        // The spare ints are still consumed so that the buffer position ends after the whole
        // record.
        int spare1 = buf.getInt();
        int spare2 = buf.getInt();
        int spare3 = buf.getInt();
    }
}
