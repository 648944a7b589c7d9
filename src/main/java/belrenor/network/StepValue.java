/*
 * Serializes a position and an int value as three little-endian ints in the order posX, posY,
 * value, 12 bytes in all. read and write use the same field order.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class StepValue
{
  public Point2 position;
  public int value;

  public StepValue()
  {
    // Allocating position here lets read assign posX and posY directly without a null check.
    this.position = new Point2();
  }

  public static int size()
  {
    return 12;
  }

  public final void read(ByteBuffer buf)
  {
    buf.order(ByteOrder.LITTLE_ENDIAN);
    this.position.posX = buf.getInt();
    this.position.posY = buf.getInt();
    this.value = buf.getInt();
  }

  public final void write(ByteBuffer buf)
  {
    buf.order(ByteOrder.LITTLE_ENDIAN);
    buf.putInt(this.position.posX);
    buf.putInt(this.position.posY);
    buf.putInt(this.value);
  }
}
