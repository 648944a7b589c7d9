/*
 * Decodes the first four bytes of an array as a little-endian int into value; shorter arrays make
 * getInt throw.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class IntMessage {
	public int value;
	
	final void fromBytes(byte[] bytes) {
    	ByteBuffer buffer = ByteBuffer.wrap(bytes);
    	buffer.order(ByteOrder.LITTLE_ENDIAN);
    	value = buffer.getInt();
	}
}
