/*
 * Reads three ints, first, second and third, from a little-endian buffer, 12 bytes in that order;
 * nothing here writes them back.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 三元组
 */
public final class Triplet {
    
    /**
     * 数据0
     */
    public int first;
    
    /**
     * 数据1
     */
    public int second;
    
    /**
     * 数据2
     */
    public int third;

    /**
     * 解析二进制内容
     */
    public final void readFrom(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        this.first = buf.getInt();
        this.second = buf.getInt();
        this.third = buf.getInt();
    }
}
