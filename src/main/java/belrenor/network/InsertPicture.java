/*
 * Serializes a picture insert: an x/y position, the compressed and raw sizes, a fixed 64-byte name
 * field, then the picture bytes, all little-endian. read always allocates rawSize bytes and either
 * copies the payload straight in or decompresses it natively from a temporary array. write copies
 * the first compressedSize bytes of data as they stand.
 */
package belrenor.network;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.ui.BitmapLoader;
import belrenor.util.BufferStrings;

public final class InsertPicture
{
  public Point2 position;
  public int compressedSize;
  public int rawSize;
  public String name;
  public byte[] data;

  public InsertPicture()
  {
    this.position = new Point2();

    this.name = null;
  }

  public static int size()
  {
    // Four ints (16 bytes) plus the 64-byte name field gives the fixed 80-byte header; the payload
    // is not included.
    return 80;
  }

  private static int checkedLength(ByteBuffer buf, int len)
  {
    // Rejects a negative length, or one past the remaining bytes, so a corrupt size fails before
    // any allocation.
    if (len < 0 || len > buf.remaining())
      throw new BufferUnderflowException();
    return len;
  }

  public final void read(ByteBuffer buf)
  {
    buf.order(ByteOrder.LITTLE_ENDIAN);
    this.position.posX = buf.getInt();
    this.position.posY = buf.getInt();
    this.compressedSize = buf.getInt();
    this.rawSize = buf.getInt();
    this.name = BufferStrings.readString(buf, 64);
    // A negative rawSize makes this allocation throw NegativeArraySizeException.
    this.data = new byte[this.rawSize];
    // equal sizes mean the picture was sent uncompressed
    if (this.compressedSize == this.rawSize) {
      buf.get(this.data, 0, checkedLength(buf, this.compressedSize));
    } else {
      byte[] tmp_data = new byte[checkedLength(buf, this.compressedSize)];
      buf.get(tmp_data, 0, this.compressedSize);
      WhiteBoardJNIBinder.JNIJTCUncompress(tmp_data, this.data);
    }
  }

  public final void write(ByteBuffer buf)
  {
    buf.order(ByteOrder.LITTLE_ENDIAN);
    buf.putInt(this.position.posX);
    buf.putInt(this.position.posY);
    buf.putInt(this.compressedSize);
    buf.putInt(this.rawSize);
    // the name occupies a fixed 64-byte field
    byte[] buffer = new byte[64];
    ByteBuffer fd = ByteBuffer.wrap(buffer);
    if (this.name != null) {
      byte[] fs = BitmapLoader.toNullTerminatedUtf16LeBytes(this.name);
      // Copies at most 62 bytes, so the last two bytes of the field stay zero and a truncated name
      // still ends in a zero UTF-16 unit.
      fd.put(fs, 0, Math.min(fs.length, buffer.length - 2));
    }
    ((Buffer) fd).rewind();
    // The whole 64-byte array is written whatever the name's length, which keeps the payload at a
    // fixed offset of 80.
    buf.put(buffer);
    buf.put(this.data, 0, this.compressedSize);
  }
}
