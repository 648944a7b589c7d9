package belrenor.ux.whiteboard;

import java.nio.ByteBuffer;

/** The 16-byte header of a WbfFile: magic, format version, entry count, reserved. */
public class FileHeader {
    /**
     * Four 4-byte ints.
     */
    public static final int SIZE = 16;

    public static class Fields {
        /**
         * Defaults used when writing; readFrom overwrites them without checking either value.
         */
        public int magic = 0x57425046;
        public int version = 3;
    }

    public Fields fields = new Fields();
    public int entryCount;

    public void readFrom(ByteBuffer buffer) {
        fields.magic = buffer.getInt();
        fields.version = buffer.getInt();
        entryCount = buffer.getInt();
        // The reserved int is read and dropped; writeTo always writes 0 there.
        buffer.getInt();
    }

    public void writeTo(ByteBuffer buffer) {
        buffer.putInt(fields.magic);
        buffer.putInt(fields.version);
        buffer.putInt(entryCount);
        buffer.putInt(0);
    }
}
