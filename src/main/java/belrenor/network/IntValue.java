/*
 * Reads and writes one little-endian int, the 4 bytes that size() reports.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class IntValue
{
  public int value;

  public static int size()
  {
    return 4;
  }

  public final void read(ByteBuffer buf)
  {
    // Switches the caller's buffer to little-endian, and it stays that way for later reads.
    buf.order(ByteOrder.LITTLE_ENDIAN);
    this.value = buf.getInt();
  }

  public final void write(ByteBuffer buf)
  {
    buf.order(ByteOrder.LITTLE_ENDIAN);
    buf.putInt(this.value);
  }
}
