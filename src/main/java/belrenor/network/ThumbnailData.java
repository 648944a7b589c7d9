/*
 * Reads and writes a thumbnail: a little-endian byte length, width and height, followed by length
 * raw image bytes.
 */
package belrenor.network;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ThumbnailData
{
    public int length;
    public int width;
    public int height;
    public byte[] data;

    public final static int getSize()
    {
	return 16;
    }

    public final void read(ByteBuffer buffer)
    {
	buffer.order(ByteOrder.LITTLE_ENDIAN);

	length = buffer.getInt();
	width = buffer.getInt();
	height = buffer.getInt();
	// A negative length, or one beyond the remaining bytes, throws before the array is allocated.
	if (length < 0 || length > buffer.remaining())
	{
	    throw new BufferUnderflowException();
	}
	// The bytes are copied as is, with no decompression step, unlike the picture payloads.
	data = new byte[length];
	buffer.get(data, 0, length);
    }

    public final void write(ByteBuffer buffer)
    {
	buffer.order(ByteOrder.LITTLE_ENDIAN);

	buffer.putInt(length);
	buffer.putInt(width);
	buffer.putInt(height);
	buffer.put(data, 0, length);
    }
}
