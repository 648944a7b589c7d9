/*
 * Parses the restore-share-state command body by consuming one little-endian int from the buffer.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RestoreShareStateMessage {
	private int value;

	/**
	 * 读取缓存区的数据
	 * @param buf 缓存区
	 */
	public final void readFrom(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.getInt();
	}
}
