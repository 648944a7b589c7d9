/*
 * Reads and writes a pair of little-endian ints, x then y, totalling 8 bytes.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class BkColor
{
    public int x;
    public int y;

    public final static int getSize()
    {
	return 8;
    }

    public final void read(ByteBuffer buffer)
    {
	buffer.order(ByteOrder.LITTLE_ENDIAN);

	x = buffer.getInt();
	y = buffer.getInt();
    }

    public final void write(ByteBuffer buffer)
    {
	buffer.order(ByteOrder.LITTLE_ENDIAN);

	buffer.putInt(x);
	buffer.putInt(y);
    }
}
