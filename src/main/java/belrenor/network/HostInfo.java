/*
 * Decodes a host record from a little-endian buffer: a skipped int, the id, a title read with
 * length 64 and then discarded, and six MAC bytes shown as twelve hex digits.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.util.BufferStrings;

public final class HostInfo {
    private int reserved;
    public int id;
    private String title;
    public String macAddress;
    private byte[] macBytes;

    public final void parse(ByteBuffer buffer) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.getInt();
        this.id = buffer.getInt();
        // The result is dropped, so title stays null and this call only moves the position.
        BufferStrings.readString(buffer, 64);
        this.macBytes = new byte[6];
        buffer.get(this.macBytes, 0, 6);
        this.macAddress = String.format("%02x%02x%02x%02x%02x%02x", this.macBytes[0], this.macBytes[1], this.macBytes[2], this.macBytes[3], this.macBytes[4], this.macBytes[5]);
    }
}
