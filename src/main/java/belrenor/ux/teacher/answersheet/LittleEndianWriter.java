/*
 * ChunkBuffer subclass; writeLong packs a long into a new eight-byte ByteData, lowest byte first,
 * appends it to chunks and returns this for chaining.
 */
package belrenor.ux.teacher.answersheet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class LittleEndianWriter extends ChunkBuffer { 
	private LittleEndianWriter writeLong(long value) {
		ByteData data = new ByteData();
		data.length = 8;
		data.data = new byte[data.length];
		ByteBuffer buffer = ByteBuffer.wrap(data.data);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.putLong(value);
		this.chunks.addChunk(data);
		return this;
	}
	
	private LittleEndianWriter(int capacity) {
		super(capacity);
	}
}
