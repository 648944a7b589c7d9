package belrenor.ux.whiteboard;

/** A page's two layers as PNG bytes; totalSize counts the record header too. */
public class EncodedBitmaps {
    /**
     * A size may be smaller than its array: writeTo writes only the first size bytes of each
     * layer.
     */
    public int primarySize;
    public int secondSize;
    public int totalSize;
    /**
     * Empty arrays rather than null, so an unset layer still writes and reads as zero bytes.
     */
    public byte[] primaryBytes = new byte[0];
    public byte[] secondBytes = new byte[0];
}
