/*
 * Parses the need-lost-packet command body by consuming one little-endian int.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class NeedLostPacketMessage {
	private int value;

	public final void readFrom(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.getInt();
	}
}
