/*
 * Wraps one int that is read from or written to a buffer as four little-endian bytes, matching
 * byteSize.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ValuePacket {
	public int value;

	public static int byteSize() {
		return 4;
	}
	/**
	 * 读取缓冲区中的数据
	 * @param buf 缓冲区
	 */
	final public void readFrom(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		this.value = buf.getInt();
	}
	/**
     * 将数据写入缓冲区
     * @param buf 缓冲区
     */
	final public void writeTo(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.putInt(this.value);
	}
}
