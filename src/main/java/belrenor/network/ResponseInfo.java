/*
 * Decodes an answer id and a finished flag from two little-endian ints; any nonzero second int,
 * e.g. 2, means finished.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 抢答信息载体。
 */
public final class ResponseInfo {
	public int answerId;
	
	public boolean finished;
	
	final void fromBytes(byte[] bytes) {
		ByteBuffer buffer = ByteBuffer.wrap(bytes);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		answerId = buffer.getInt();
		finished = buffer.getInt() == 0 ? false : true;
	}	
}
