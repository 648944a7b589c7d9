/*
 * Appends each string to the inherited chunk list as null-terminated UTF-16 little-endian bytes,
 * and returns itself so calls can be chained.
 */
package belrenor.ux.teacher.answersheet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.ui.BitmapLoader;

public final class StringPacketWriter extends ChunkBuffer {
    public StringPacketWriter(int capacity) {
        super(capacity);
    }

    public final StringPacketWriter writeString(String string) {
        PacketBuilder chunks = this.chunks;
        ByteData data = new ByteData();
        // Two bytes per UTF-16 code unit plus a two-byte terminator, so "abc" gives (3 + 1) << 1 =
        // 8 bytes.
        data.length = (string.length() + 1) << 1;
        data.data = new byte[data.length];
        ByteBuffer bf = ByteBuffer.wrap(data.data);
        bf.order(ByteOrder.LITTLE_ENDIAN);
        bf.put(BitmapLoader.toNullTerminatedUtf16LeBytes(string));
        chunks.addChunk(data);
        return this;
    }
}
