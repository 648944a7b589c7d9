/*
 * Collects byte chunks in a PacketBuilder and joins them into one ByteData; append returns this
 * for chaining.
 */
package belrenor.ux.teacher.answersheet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ChunkBuffer {
	protected PacketBuilder chunks;

	public ChunkBuffer(int capacity) {
		this.chunks = new PacketBuilder(capacity);
	}
	
	/**
	 * Sizes the array from the chunks' size fields, then copies each chunk's whole data array in
	 * list order. The data lengths must not add up to more than that total, or put throws
	 * BufferOverflowException.
	 */
	public final ByteData build() {
		int total = 0;
		int i;
        for (i = 0; i < this.chunks.chunks.size(); i++) {
            total += this.chunks.chunks.get(i).size;
        }
        ByteData data = new ByteData();
        data.data = new byte[total];
        data.length = total;
        ByteBuffer buffer = ByteBuffer.wrap(data.data);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        for (i = 0; i < this.chunks.chunks.size(); i++) {
            buffer.put(this.chunks.chunks.get(i).data);
        }
        return data;
	}

	public final ChunkBuffer append(ByteData buffer) {
		this.chunks.addChunk(buffer);
		return this;
	}
	
	public final PacketBuilder getChunks() {
		return this.chunks;
	}
	
	/**
	 * Reads the little-endian int at byte offset 4 of the first chunk, which must exist and hold
	 * at least 8 bytes; bytes 01 00 00 00 there give 1.
	 */
	public final int readHeaderInt() {
		ByteBuffer buf = ByteBuffer.wrap(this.chunks.chunks.get(0).data);
		buf.order(ByteOrder.LITTLE_ENDIAN);
        return buf.getInt(4);
	}
}
