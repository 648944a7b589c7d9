/*
 * Handles a length-prefixed byte block: a little-endian int length followed by that many bytes.
 * size() counts only the 4-byte prefix.
 */
package belrenor.network;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class TextData {
  public int length;
  public byte[] data;

  public TextData() {
    this.data = null;
  }

  public static int size() {
    return 4;
  }

  private static int checkedLength(ByteBuffer buf, int len) {
    if (len < 0 || len > buf.remaining())
      throw new BufferUnderflowException();
    return len;
  }

  public final void read(ByteBuffer buf) {
    buf.order(ByteOrder.LITTLE_ENDIAN);
    this.length = buf.getInt();
    // A zero or negative length reads no bytes and leaves data unchanged, which is null for a
    // fresh object. A positive length longer than the remaining bytes throws.
    if (this.length > 0) {
      this.data = new byte[checkedLength(buf, this.length)];
      buf.get(this.data, 0, this.length);
    }
  }

  public final void write(ByteBuffer buf) {
    buf.order(ByteOrder.LITTLE_ENDIAN);
    buf.putInt(this.length);
    // A positive length requires data to hold at least that many bytes; a length of zero or below
    // writes only the prefix.
    if (this.length > 0)
      buf.put(this.data, 0, this.length);
  }
}
