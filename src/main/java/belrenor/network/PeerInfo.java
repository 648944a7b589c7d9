/*
 * Decodes a peer record from a little-endian buffer: a 4-byte id, 4-byte flags, then six MAC bytes
 * turned into twelve lowercase hex digits.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class PeerInfo {
    public int flags;
    public int id;
    public String macAddress;
    private byte[] macBytes;

    public final void parse(ByteBuffer buffer) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        this.id = buffer.getInt();
        this.flags = buffer.getInt();
        this.macBytes = new byte[6];
        buffer.get(this.macBytes, 0, 6);
        this.macAddress = String.format("%02x%02x%02x%02x%02x%02x", this.macBytes[0], this.macBytes[1], this.macBytes[2], this.macBytes[3], this.macBytes[4], this.macBytes[5]);
    }
}
