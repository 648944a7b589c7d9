/*
 * Reads and writes a single 4-byte little-endian int value.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ClearColor
{
    public int value;

    public final static int getSize()
    {
	return 4;
    }

    public final void read(ByteBuffer buffer)
    {
	buffer.order(ByteOrder.LITTLE_ENDIAN);

	value = buffer.getInt();
    }

    public final void write(ByteBuffer buffer)
    {
	buffer.order(ByteOrder.LITTLE_ENDIAN);

	buffer.putInt(value);
    }
}
