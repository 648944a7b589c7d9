/*
 * Reads and writes three ints as twelve little-endian bytes at the buffer's current position, then
 * puts back the buffer's previous byte order so the caller's later fields keep their own order.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class IntTriple {
	public IntTriple() {
	
	}
	
	public final void readFrom(ByteBuffer byteBuffer) {
		ByteOrder order = byteBuffer.order();
		byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		first = byteBuffer.getInt();
		second = byteBuffer.getInt();
		third = byteBuffer.getInt();
		// Restored so reads after this one use the caller's order again.
		byteBuffer.order(order);
	}
	
	public final void writeTo(ByteBuffer byteBuffer) {
		ByteOrder order = byteBuffer.order();
		byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		byteBuffer.putInt(first);
		byteBuffer.putInt(second);
		byteBuffer.putInt(third);
		byteBuffer.order(order);
	}
	
	public int first;
	
	public int second;
	
	public int third;
}
