/*
 * Appends one float as its own 4-byte chunk in little-endian IEEE 754 order and returns this for
 * chaining; for example, 1.0f is stored as 00 00 80 3F.
 */
package belrenor.ux.teacher.answersheet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class FloatPacket extends ChunkBuffer {
	public FloatPacket(int resetCapacity) {
		super(resetCapacity);
	}

	public final FloatPacket putFloat(float value) {
		PacketBuilder builder = this.chunks;
		ByteData data = new ByteData();
		data.length = 4;
		data.data = new byte[data.length];
		ByteBuffer outputBuffer = ByteBuffer.wrap(data.data);
		outputBuffer.order(ByteOrder.LITTLE_ENDIAN);
		outputBuffer.putFloat(value);
		builder.addChunk(data);
		return this;
	}
}
