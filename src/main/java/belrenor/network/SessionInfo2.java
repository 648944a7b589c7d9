/*
 * Decodes a session record from a little-endian buffer in a fixed order: a 16-byte GUID, int type,
 * 8-byte timestamp and int port, a name read with length 64, a path read with length 520, then six
 * MAC bytes shown as hex. The fields are public and overwritten on each parse, so an instance
 * reflects the last buffer parsed.
 */
package belrenor.network;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.util.BufferStrings;

public final class SessionInfo2 {
    public byte[] guid;
    public int type;
    public long timestamp;
    public String name;
    public String path;
    public int port;
    public String macAddress;
    public byte[] macBytes;

    public final void parse(ByteBuffer buffer) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        this.guid = new byte[16];
        buffer.get(this.guid, 0, 16);
        // Logs the GUID at error level on every parse as sixteen dash-separated hex pairs, and
        // leaves the buffer position unchanged.
        Log.e("MyTest", "guid in java" + String.format("%02x-%02x-%02x-%02x-%02x-%02x-%02x-%02x-%02x-%02x-%02x-%02x-%02x-%02x-%02x-%02x", Byte.valueOf(this.guid[0]), Byte.valueOf(this.guid[1]), Byte.valueOf(this.guid[2]), Byte.valueOf(this.guid[3]), Byte.valueOf(this.guid[4]), Byte.valueOf(this.guid[5]), Byte.valueOf(this.guid[6]), Byte.valueOf(this.guid[7]), Byte.valueOf(this.guid[8]), Byte.valueOf(this.guid[9]), Byte.valueOf(this.guid[10]), Byte.valueOf(this.guid[11]), Byte.valueOf(this.guid[12]), Byte.valueOf(this.guid[13]), Byte.valueOf(this.guid[14]), Byte.valueOf(this.guid[15])));
        this.type = buffer.getInt();
        this.timestamp = buffer.getLong();
        this.port = buffer.getInt();
        // The reads must match the sender's layout exactly, since any swap shifts every later
        // field; here the port comes before the name.
        this.name = BufferStrings.readString(buffer, 64);
        this.path = BufferStrings.readString(buffer, 520);
        this.macBytes = new byte[6];
        buffer.get(this.macBytes, 0, 6);
        this.macAddress = String.format("%02x%02x%02x%02x%02x%02x", this.macBytes[0], this.macBytes[1], this.macBytes[2], this.macBytes[3], this.macBytes[4], this.macBytes[5]);
    }
}
