/*
 * Decodes a heartbeat record of 38 little-endian bytes: 6 MAC bytes, a long timestamp, sequence
 * and flags ints, a long deadline, then retry count and max retries. Until readFrom runs, every
 * numeric field holds -1 and macAddress is null.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 心跳
 */
public final class Heartbeat {
    
    /**
     * 网卡地址
     */
    public byte[] macAddress;
    
    /**
     * 时间戳
     */
    public long timestamp = -1;
    
    /**
     * 序号
     */
    public int sequence = -1;
    
    /**
     * 标志位
     */
    public int flags = -1;
    
    /**
     * 截止时间
     */
    public long deadline = -1;
    
    /**
     * 重试次数
     */
    public int retryCount = -1;
    
    /**
     * 最大重试次数
     */
    public int maxRetries = -1;

    /**
     * 解析二进制内容
     */
    public final void readFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.macAddress = new byte[6];
        buf.get(this.macAddress, 0, 6);
        this.timestamp = buf.getLong();
        this.sequence = buf.getInt();
        this.flags = buf.getInt();
        this.deadline = buf.getLong();
        this.retryCount = buf.getInt();
        this.maxRetries = buf.getInt();
    }
}
