/*
 * Decodes a little-endian record holding a 16-byte GUID, four skipped bytes, and six MAC bytes
 * formatted as twelve lowercase hex digits.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class GuidInfo {
    public byte[] guid;
    private int reserved;
    public String macAddress;
    private byte[] macBytes;

    public final void parse(ByteBuffer buffer) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        this.guid = new byte[16];
        buffer.get(this.guid, 0, 16);
        // The int is read only to advance the position, so the reserved field stays 0.
        buffer.getInt();
        this.macBytes = new byte[6];
        buffer.get(this.macBytes, 0, 6);
        this.macAddress = String.format("%02x%02x%02x%02x%02x%02x", this.macBytes[0], this.macBytes[1], this.macBytes[2], this.macBytes[3], this.macBytes[4], this.macBytes[5]);
    }
}
