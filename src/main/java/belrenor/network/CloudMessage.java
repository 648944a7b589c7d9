/*
 * Reads a length-prefixed text message from a little-endian buffer and logs its length and text.
 */
package belrenor.network;

import android.util.Log;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class CloudMessage {
	
	private int length;
    private String message;

    private void readMessage(ByteBuffer buf) {
        buf.order(ByteOrder.LITTLE_ENDIAN);
        length = buf.getInt();
        // Rejects a negative length or one larger than the bytes left before allocating, so a
        // corrupt prefix fails fast instead of over-reading.
        if (length < 0 || length > buf.remaining()) {
            throw new BufferUnderflowException();
        }
        byte[] buffer = new byte[length];
        buf.get(buffer, 0, length);
        // Decodes the bytes with the platform default charset.
        message = new String(buffer);
        Log.i("cloud", "readBuffer buffer, length:" + length + " message:" + message);
    }
}
