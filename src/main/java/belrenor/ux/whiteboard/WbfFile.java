package belrenor.ux.whiteboard;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * The history store's page file (little-endian): a 16-byte FileHeader, then one FileEntry per
 * page, each a 76-byte record header followed by the two PNG layers.
 */
public class WbfFile {
    public FileHeader header = new FileHeader();
    public ArrayList<FileEntry> entries = new ArrayList<FileEntry>();

    public void readFrom(ByteBuffer buffer) {
        // Switches the caller's buffer to little-endian, which stays after the call. Old entries
        // are dropped, then exactly entryCount entries are read.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        header.readFrom(buffer);
        entries.clear();
        for (int i = 0; i < header.entryCount; i++) {
            FileEntry entry = new FileEntry();
            entry.readFrom(buffer);
            entries.add(entry);
        }
    }

    public void writeTo(ByteBuffer buffer) {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // The count is taken from the list just before writing, so it always matches the entries
        // that follow.
        header.entryCount = entries.size();
        header.writeTo(buffer);
        for (FileEntry entry : entries) {
            entry.writeTo(buffer);
        }
    }
}
