/*
 * Appends a 16-byte chunk copied from the start of the given array to the inherited chunk list,
 * and returns itself so calls can be chained.
 */
package belrenor.ux.teacher.answersheet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class GuidWriter extends ChunkBuffer {
    public GuidWriter(int size) {
        super(size);
    }

    public final GuidWriter writeGuid(byte[] data) {
        PacketBuilder byteChunkList = this.chunks;
        ByteData byteData = new ByteData();
        byteData.length = 16;
        byteData.data = new byte[byteData.length];
        ByteBuffer byteBuffer = ByteBuffer.wrap(byteData.data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // Copies exactly the first 16 bytes. An array shorter than 16 makes put throw, and extra
        // bytes are ignored. Byte order has no effect on byte-array puts.
        byteBuffer.put(data, 0, 16);
        byteChunkList.addChunk(byteData);
        return this;
    }
}
