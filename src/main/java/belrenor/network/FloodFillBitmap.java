/*
 * Reads and writes a little-endian record made of a compressed size, a raw size and the bitmap
 * bytes. When the two sizes differ, the bytes are decompressed through a native call. read
 * allocates the raw-size array before filling it. write emits only the header and the first
 * compressedSize bytes of bitmap.
 */
package belrenor.network;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class FloodFillBitmap {
  public int compressedSize;
  public int rawSize;
  public byte[] bitmap;

  /**
   * Counts only the two int header fields, 4 + 4 = 8, and leaves out the variable payload.
   */
  public static int size() {
    return 8;
  }

  /**
   * Rejects a negative length, or one longer than the bytes left, before any array is allocated;
   * for example len 100 with 40 bytes remaining throws BufferUnderflowException.
   */
  private static int checkedLength(ByteBuffer buf, int len) {
    if (len < 0 || len > buf.remaining())
      throw new BufferUnderflowException();
    return len;
  }

  public final void read(ByteBuffer buf) {
    // Sets the byte order on the caller's buffer, and the order stays set after the call returns.
    buf.order(ByteOrder.LITTLE_ENDIAN);
    this.compressedSize = buf.getInt();
    this.rawSize = buf.getInt();
    if (this.rawSize > 0) {
      this.bitmap = new byte[this.rawSize];
    }
    // equal sizes mean the bitmap was sent uncompressed
    if (this.compressedSize != 0)
      if (this.compressedSize == this.rawSize) {
        buf.get(this.bitmap, 0, checkedLength(buf, this.compressedSize));
      } else {
        byte[] tmp_bitmap = new byte[checkedLength(buf, this.compressedSize)];
        buf.get(tmp_bitmap, 0, this.compressedSize);
        // When rawSize was not positive, no array exists, so the compressed bytes are still
        // consumed but decompression is skipped.
        if (this.bitmap != null)
          WhiteBoardJNIBinder.JNIJTCUncompress(tmp_bitmap, this.bitmap);
      }
  }

  public final void write(ByteBuffer buf) {
    buf.order(ByteOrder.LITTLE_ENDIAN);
    buf.putInt(this.compressedSize);
    buf.putInt(this.rawSize);
    if ((this.compressedSize > 0) && (this.bitmap != null))
      buf.put(this.bitmap, 0, this.compressedSize);
  }
}
