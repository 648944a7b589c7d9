/*
 * Decodes and encodes a picture record: a 12-byte little-endian header of type, uncompressed size
 * and stored size, then the payload. On read, the payload is expanded to size bytes through the
 * native decompressor unless it was stored raw.
 */
package belrenor.network;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class BkPicture
{
    public int type;
    public int size;
    public int compressedSize;
    public byte[] data;

    public final static int getSize()
    {
	return 16;
    }

    public final void read(ByteBuffer buffer)
    {
	buffer.order(ByteOrder.LITTLE_ENDIAN);

	type = buffer.getInt();
	size = buffer.getInt();
	compressedSize = buffer.getInt();
	// Checking the stored length against the bytes remaining makes truncated input raise
	// BufferUnderflowException before anything is allocated for the payload.
	if (compressedSize < 0 || compressedSize > buffer.remaining())
	{
	    throw new BufferUnderflowException();
	}
	// The buffer is sized by the uncompressed length, whichever branch fills it.
	data = new byte[size];

	// equal sizes mean the payload was stored uncompressed
	if (compressedSize == size)
	{
	    buffer.get(data, 0, compressedSize);
	}
	else
	{
	    byte[] tempdata = new byte[compressedSize];
	    buffer.get(tempdata, 0, compressedSize);
	    // The native call expands the compressed bytes from tempdata into data.
	    WhiteBoardJNIBinder.JNIJTCUncompress(tempdata, data);
	}
    }

    public final void write(ByteBuffer buffer)
    {
	buffer.order(ByteOrder.LITTLE_ENDIAN);

	buffer.putInt(type);
	buffer.putInt(size);
	// data holds the uncompressed picture, so it is sent stored uncompressed
	buffer.putInt(size);
	buffer.put(data, 0, size);
    }
}
