/*
 * A 16-byte request header of four ints, opcode, sequence, length and flags, read by parseFrom and
 * written by writeTo in that order, little-endian.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 网络请求头
 */
public final class RequestHeader {
    
    /**
     * 请求代码
     */
    public int opcode;
    
    /**
     * 顺序
     */
    public int sequence;
    
    /**
     * 数据长度
     */
    public int length;
    
    /**
     * 标志位
     */
    public int flags;
    
    /**
     * 获取大小
     */
    public static int getSize() {
        return 4 + 4 + 4 + 4;
    }
    
    /**
     * 解析二进制内容
     */
    private void parseFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.opcode = buf.getInt();
        this.sequence = buf.getInt();
        this.length = buf.getInt();
        this.flags = buf.getInt();
    }
    
    /**
     * 序列化二进制内容
     */
    public final void writeTo(ByteBuffer buf) {
        // The buffer needs 16 bytes remaining from its position; otherwise a putInt throws
        // BufferOverflowException partway and leaves the earlier fields already written.
        buf.order(ByteOrder.LITTLE_ENDIAN);
        buf.putInt(this.opcode);
        buf.putInt(this.sequence);
        buf.putInt(this.length);
        buf.putInt(this.flags);
    }
}
