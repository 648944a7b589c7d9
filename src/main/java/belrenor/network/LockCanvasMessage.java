/*
 * Parses the lock-canvas command body by consuming one little-endian int, moving the buffer four
 * bytes.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class LockCanvasMessage {
	private boolean flag;

	/**
	 * 读取缓冲区的内容
	 * @param buf 缓冲区名称
	 */
	public final void readFrom(ByteBuffer buf) {

		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.getInt();
	}
}
