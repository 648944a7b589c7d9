/*
 * Decodes one client record from a little-endian buffer: a 4-byte id, a 4-byte character count,
 * six MAC bytes shown as twelve hex digits, then the name at two bytes per character.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.util.BufferStrings;

public final class ClientInfo {
    public int id;
    public String name;
    public String macAddress;
    private int nameLength;
    private byte[] macBytes;

    public final void parse(ByteBuffer buffer) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        this.id = buffer.getInt();
        // This counts characters, not bytes, so the name read below spans twice this value, e.g. 5
        // gives 10 bytes.
        this.nameLength = buffer.getInt();
        this.macBytes = new byte[6];
        buffer.get(this.macBytes, 0, 6);
        this.macAddress = String.format("%02x%02x%02x%02x%02x%02x", this.macBytes[0], this.macBytes[1], this.macBytes[2], this.macBytes[3], this.macBytes[4], this.macBytes[5]);
        // two bytes per character
        this.name = BufferStrings.readString(buffer, this.nameLength << 1);
    }
}
