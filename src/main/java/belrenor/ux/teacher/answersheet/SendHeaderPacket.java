/*
 * A packet for a given test id that can append the leading 6 bytes of a header as a chunk;
 * sendHeader returns this so calls can be chained.
 */
package belrenor.ux.teacher.answersheet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class SendHeaderPacket extends ChunkBuffer {

    public SendHeaderPacket(int testid) {
        super(testid);
    }

    public final SendHeaderPacket sendHeader(byte[] header) {
        PacketBuilder builder = chunks;

        // A header shorter than 6 bytes makes put throw IndexOutOfBoundsException before any chunk
        // is added; a longer header is cut to 6 bytes.
        int headersize = 6;

        ByteData bd = new ByteData();
        bd.length = headersize;
        bd.data = new byte[bd.length];

        ByteBuffer byteBuffer = ByteBuffer.wrap(bd.data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // Copy the first 6 header bytes into the chunk
        byteBuffer.put(header, 0, headersize);
        builder.addChunk(bd);

        return this;
    }
}
