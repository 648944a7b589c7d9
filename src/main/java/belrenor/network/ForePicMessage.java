/*
 * Decodes and encodes a foreground picture: an uncompressed length, a stored length, then the
 * stored bytes. On read, the bytes are copied directly when the two lengths match, and otherwise
 * decompressed natively into an array of the uncompressed length.
 */
package belrenor.network;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ForePicMessage
{
    public int uncompressedLength;
    public int length;
    public byte[] data;

    public final static int getSize()
    {
	return 12;
    }

    public final void read(ByteBuffer buffer)
    {
	buffer.order(ByteOrder.LITTLE_ENDIAN);

	uncompressedLength = buffer.getInt();
	length = buffer.getInt();
	// Both lengths must be non-negative, and the stored bytes must fit in what remains, or
	// BufferUnderflowException is thrown.
	if (uncompressedLength < 0 || length < 0 || length > buffer.remaining())
	{
	    throw new BufferUnderflowException();
	}

	data = new byte[uncompressedLength];

	// Matching lengths mean the bytes were stored raw; for example, 50 and 200 decompresses 50
	// stored bytes into 200.
	if (length == uncompressedLength)
	{
	    buffer.get(data, 0, length);
	}
	else
	{
	    byte[] tempdata = new byte[length];
	    buffer.get(tempdata, 0, length);

	    WhiteBoardJNIBinder.JNIJTCUncompress(tempdata, data);
	}
    }

    /**
     * Writes the two length fields as held, then the first length bytes of data.
     */
    public final void write(ByteBuffer buffer)
    {
	buffer.order(ByteOrder.LITTLE_ENDIAN);

	buffer.putInt(uncompressedLength);
	buffer.putInt(length);
	buffer.put(data, 0, length);
    }
}
