/*
 * Holds packet header fields and encodes a 30-byte little-endian header into a caller's array. The
 * layout is a zero int, sourceId, destId, messageType, a zero int, payloadLength, a zero int and a
 * zero short; encrypted, compressed and groupMode are not part of it.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 网络数据包头
 */
public final class PacketHeader2 {
    
	/**
     * 源标识
     */
    public int sourceId;
    
    /**
     * 目标标识
     */
    public int destId;
    
    /**
     * 消息类型
     */
    public int messageType;
    
    /**
     * 扩展消息类型
     */
    @SuppressWarnings("unused")
	private int messageTypeExt;
    
    /**
     * 载荷长度
     */
    public int payloadLength;
    
    /**
     * 扩展数据长度
     */
    @SuppressWarnings("unused")
	private int extensionLength;
    
    /**
     * 是否加密
     */
    public boolean encrypted;
    
    /**
     * 是否压缩
     */
    public boolean compressed;

    /**
     * Quick response: 1 while students answer in groups, 0 one by one.
     */
    public int groupMode;

    /**
     * 校验
     */
    @SuppressWarnings("unused")
	private short checksum;
    
    /**
     * 备用
     */
    @SuppressWarnings("unused")
	private int reserved;

    /**
     * 序列化二进制内容，写入前30字节
     */
    public final void encodeHeader(byte[] headerArray) {
        // wrap shares the array, so each put writes straight into headerArray; an array shorter
        // than 30 bytes makes a put throw BufferOverflowException.
        ByteBuffer headerBuffer = ByteBuffer.wrap(headerArray);
        headerBuffer.order(ByteOrder.LITTLE_ENDIAN);
        headerBuffer.putInt(0);
        headerBuffer.putInt(sourceId);
        headerBuffer.putInt(destId);
        headerBuffer.putInt(messageType);
        headerBuffer.putInt(0);
        headerBuffer.putInt(payloadLength);
        headerBuffer.putInt(0);
        headerBuffer.putShort((short)0);
        // flip sets the limit to 30 and the position to 0, so the get that follows copies those
        // same 30 bytes.
        headerBuffer.flip();
        headerBuffer.get(headerArray, 0, 30);
    }
}
