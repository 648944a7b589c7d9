/*
 * Parses the close-share-board command body by consuming one little-endian int from the buffer.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class CloseShareBoardMessage {
	private int value;

	/**
	 * 读取缓存区中的内容
	 * @param buf 缓冲区名称
	 */
	public final void readFrom(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.getInt();
	}
}
