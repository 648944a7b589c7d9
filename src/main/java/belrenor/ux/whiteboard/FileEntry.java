package belrenor.ux.whiteboard;

import java.nio.ByteBuffer;

/**
 * One page of a WbfFile: a 76-byte record header (size, type, the two layer sizes, reserved)
 * and the two PNG layers. size counts the header and both layers.
 */
public class FileEntry {
    /**
     * The 16 bytes of fields, then 60 reserved bytes, make up the 76.
     */
    public static final int HEADER_SIZE = 76;

    public int size;
    public int type;
    public EncodedBitmaps bitmaps = new EncodedBitmaps();

    public int getRecordLength() {
        return size;
    }

    public void readFrom(ByteBuffer buffer) {
        int start = buffer.position();
        size = buffer.getInt();
        type = buffer.getInt();
        bitmaps.primarySize = buffer.getInt();
        bitmaps.secondSize = buffer.getInt();
        // Skips the reserved bytes, so the layers always start 76 bytes into the record.
        buffer.position(start + HEADER_SIZE);
        // The sizes come from the file: a negative one throws NegativeArraySizeException, and one
        // past the buffer's end throws BufferUnderflowException.
        bitmaps.primaryBytes = new byte[bitmaps.primarySize];
        buffer.get(bitmaps.primaryBytes);
        bitmaps.secondBytes = new byte[bitmaps.secondSize];
        buffer.get(bitmaps.secondBytes);
        bitmaps.totalSize = size;
        // Jumps by size, so any bytes after the two layers inside the record are skipped.
        buffer.position(start + size);
    }

    public void writeTo(ByteBuffer buffer) {
        int start = buffer.position();
        // The caller must set size, for example 76 + 1000 + 500 = 1576; writeTo does not compute
        // it.
        buffer.putInt(size);
        buffer.putInt(type);
        buffer.putInt(bitmaps.primarySize);
        buffer.putInt(bitmaps.secondSize);
        // The reserved bytes are skipped, not zeroed; they keep whatever the buffer already held.
        buffer.position(start + HEADER_SIZE);
        buffer.put(bitmaps.primaryBytes, 0, bitmaps.primarySize);
        buffer.put(bitmaps.secondBytes, 0, bitmaps.secondSize);
    }
}
