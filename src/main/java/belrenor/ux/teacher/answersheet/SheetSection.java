package belrenor.ux.teacher.answersheet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Reads one tagged block of the answer-sheet format: a little-endian int tag, an int payload
 * length, then the payload, which for a container is its child blocks one after another.
 * A section with tag 0 stands for an absent child.
 */
public final class SheetSection {
    public int tag;
    public int length;
    /** The payload, searched for child blocks. */
    public ByteBuffer buffer;
    /** The payload for reading values; its array starts with the payload. */
    public ByteBuffer data;

    /**
     * An absent section reads as empty: asBytes gives no bytes, asString gives "", and getChild
     * gives another absent section.
     */
    public SheetSection() {
        this.tag = 0;
        this.length = 0;
        this.buffer = wrap(new byte[0]);
        this.data = wrap(new byte[0]);
    }

    /**
     * Reads the block at the start of bytes, using at most len bytes.
     */
    public SheetSection(byte[] bytes, int len) {
        this();
        // Fewer than 8 bytes cannot hold the header, and a len past the array would read beyond
        // it. Either case leaves the section absent.
        if (bytes == null || len < 8 || len > bytes.length) {
            return;
        }
        ByteBuffer head = wrap(bytes);
        int blockTag = head.getInt(0);
        int blockLength = head.getInt(4);
        // A negative or oversized length leaves the section absent. For example, len 20 allows a
        // payload of at most 12 bytes.
        if (blockLength < 0 || blockLength > len - 8) {
            return;
        }
        // The payload is copied, so the section shares nothing with the caller's array and its
        // arrayOffset is 0.
        byte[] payload = Arrays.copyOfRange(bytes, 8, 8 + blockLength);
        this.tag = blockTag;
        this.length = blockLength;
        // Two buffers over the same array keep separate positions, so reading values from data
        // does not move buffer.
        this.buffer = wrap(payload);
        this.data = wrap(payload);
    }

    private static ByteBuffer wrap(byte[] bytes) {
        ByteBuffer b = ByteBuffer.wrap(bytes);
        b.order(ByteOrder.LITTLE_ENDIAN);
        return b;
    }

    /**
     * The index-th child block with the given tag, or an absent section (tag 0).
     */
    public final SheetSection getChild(int childTag, int index) {
        if (this.buffer == null) {
            return new SheetSection();
        }
        byte[] payload = this.buffer.array();
        int start = this.buffer.arrayOffset();
        // Clamped to the capacity because length is public and could be set larger than the
        // payload.
        int end = start + Math.min(this.length, this.buffer.capacity());
        int pos = start;
        int found = 0;
        // Each child takes 8 header bytes plus its length. For example, children of lengths 4 and
        // 10 start at offsets 0 and 12 and end at 30.
        while (pos + 8 <= end) {
            ByteBuffer head = wrap(payload);
            int t = head.getInt(pos);
            int l = head.getInt(pos + 4);
            // A malformed child stops the walk. Matches found before it still count.
            if (l < 0 || pos + 8 + l > end) {
                break;
            }
            if (t == childTag) {
                if (found == index) {
                    // The copy includes the child's own header, because the constructor reads one.
                    return new SheetSection(Arrays.copyOfRange(payload, pos, pos + 8 + l), 8 + l);
                }
                // index counts only children with childTag, so index 1 is the second such child
                // whatever lies between them.
                found++;
            }
            pos += 8 + l;
        }
        return new SheetSection();
    }

    public final SheetSection getChild(int childTag) {
        return getChild(childTag, 0);
    }

    /**
     * The payload as a null-terminated UTF-16LE string.
     */
    public final String asString() {
        byte[] payload = asBytes();
        int end = 0;
        // Scans two bytes at a time for a zero code unit. With no terminator the whole payload is
        // used, and an odd last byte is dropped.
        while (end + 1 < payload.length && (payload[end] != 0 || payload[end + 1] != 0)) {
            end += 2;
        }
        return new String(payload, 0, end, StandardCharsets.UTF_16LE);
    }

    public final byte[] asBytes() {
        // Returns a copy, so changing the result leaves the section unchanged.
        return Arrays.copyOfRange(this.data.array(), this.data.arrayOffset(),
                this.data.arrayOffset() + Math.min(this.length, this.data.capacity()));
    }
}
