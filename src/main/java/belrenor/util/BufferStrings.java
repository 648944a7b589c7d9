/*
 * Moves strings, character arrays and UUIDs in and out of ByteBuffers at the current position,
 * advancing it. String readers decode a fixed byte count and may cut at the first NUL. putUuid and
 * readUuid share one 16-byte layout.
 */
package belrenor.util;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

public final class BufferStrings {

    public static String readString(ByteBuffer buffer, int length) {
        // UnicodeLittle decodes UTF-16 little-endian, so length is a byte count: 8 bytes give at
        // most 4 characters.
        String s = readString(buffer, length, "UnicodeLittle");
        int nullAt = s.indexOf(0);
        // 没有结束符时返回整个字符串
        return nullAt < 0 ? s : s.substring(0, nullAt);
    }

    public static String readString(ByteBuffer buffer, int length, String charset) {
        byte[] b = new byte[length];
        // Advances the position by length and throws BufferUnderflowException when fewer bytes
        // remain.
        buffer.get(b, 0, length);
        String s = null;

        try {
            s = new String(b, charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return s;
    }

    private static ByteBuffer duplicateBuffer(ByteBuffer source) {
        ByteBuffer b = ByteBuffer.allocate(source.capacity());
        ((Buffer) source).rewind();
        b.put(source);
        ((Buffer) source).rewind();
        ((Buffer) b).flip();
        return b;
    }

    private static void putBuffer(ByteBuffer target, ByteBuffer source) {
        ((Buffer) source).rewind();
        target.put(source);
        ((Buffer) source).rewind();
        ((Buffer) target).flip();
    }

    private static void putUuid(ByteBuffer buffer, UUID uuid) {
        // Switches the buffer to little-endian for this and every later multi-byte access. 16
        // bytes are written, most significant half first.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putLong(uuid.getMostSignificantBits());
        buffer.putLong(uuid.getLeastSignificantBits());
    }

    public static void putChars(ByteBuffer buffer, char s[]) {
        if (s != null) {
            for (char c : s) {
                buffer.putChar(c);
            }
        }
    }

    private static String readUnicodeString(ByteBuffer b, int i) {
        return readString(b, i, "UnicodeLittle");
    }

    private static String readTerminatedString(ByteBuffer buffer, int length, String charset) {
        String s = readString(buffer, length, charset);
        int nullAt = s.indexOf(0);
        // 没有结束符时返回整个字符串
        return nullAt < 0 ? s : s.substring(0, nullAt);
    }

    private static UUID readUuid(ByteBuffer b) {
        b.order(ByteOrder.LITTLE_ENDIAN);
        long mostSignificantBits = b.getLong();
        long leastSignificantBits = b.getLong();
        UUID result = new UUID(mostSignificantBits, leastSignificantBits);
        return result;
    }
}
