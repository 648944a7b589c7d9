/*
 * Parses the open-canvas command body, which is two little-endian ints, so it consumes eight bytes
 * from the buffer.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class OpenCanvasMessage {
	private boolean flag;
	private int value;

	/**
	 * 读取缓冲区的数据
	 * @param buf 缓冲区名称
	 */
	public final void readFrom(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.getInt();
		buf.getInt();
	}
}
