/*
 * Reads and writes a 20-byte little-endian record: a 16-byte guid followed by an int of flags.
 * writeTo switches the caller's buffer to little-endian before writing, and readFrom reads the
 * same layout back.
 */
package belrenor.ux.teacher.answersheet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class IdentifiedRecord
{
  public byte[] guid = new byte[16];

  public int flags;

  /**
   * 16 guid bytes plus 4 flag bytes.
   */
  public static int sizeOf()
  {
    return 20;
  }

  private void readFrom(ByteBuffer paramByteBuffer)
  {
    paramByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    paramByteBuffer.get(this.guid);
    this.flags = paramByteBuffer.getInt();
  }

  public final void writeTo(ByteBuffer paramByteBuffer)
  {
    paramByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    paramByteBuffer.put(this.guid);
    paramByteBuffer.putInt(this.flags);
  }
}
