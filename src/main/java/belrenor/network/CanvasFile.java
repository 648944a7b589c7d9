/*
 * Decodes and encodes a canvas file record: flags, a position, and two length pairs, each pair
 * giving a stored and an uncompressed size. These are followed by two payloads, data and then
 * altData. Each payload is copied directly when its two lengths match, and otherwise decompressed
 * natively into an array of the uncompressed size. Write always emits both payloads uncompressed.
 */
package belrenor.network;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class CanvasFile
{
    public boolean enabled = false;
    public boolean visible = false;
    public int x;
    public int y;
    public int dataLength;
    public int uncompressedLength;
    public int altLength;
    public int altUncompressedLength;
    public byte[] data;
    public byte[] altData;

    public final static int getSize()
    {
	return 36;
    }

    public final void read(ByteBuffer buffer)
    {
	buffer.order(ByteOrder.LITTLE_ENDIAN);

	enabled = buffer.getInt() != 0 ? true : false;
	visible = buffer.getInt() != 0 ? true : false;
	x = buffer.getInt();
	y = buffer.getInt();
	dataLength = buffer.getInt();
	uncompressedLength = buffer.getInt();
	altLength = buffer.getInt();
	altUncompressedLength = buffer.getInt();

	// Negative uncompressed lengths are rejected here, because they size arrays below.
	if (uncompressedLength < 0 || altUncompressedLength < 0)
	{
	    throw new BufferUnderflowException();
	}
	// The first payload's stored length must fit in what remains before it is read.
	checkLength(dataLength, buffer);
	data = new byte[uncompressedLength];

	// Equal stored and uncompressed lengths mark a raw payload; for example, 100 and 100 copies
	// 100 bytes, while 40 and 100 decompresses 40 bytes into 100.
	if (dataLength == uncompressedLength)
	{
	    buffer.get(data, 0, dataLength);
	}
	else
	{
	    byte[] tempdata = new byte[dataLength];
	    buffer.get(tempdata, 0, dataLength);
	    WhiteBoardJNIBinder.JNIJTCUncompress(tempdata, data);
	}
	// This check runs only after the first payload has been consumed, so it measures against the
	// bytes left for the second payload.
	checkLength(altLength, buffer);
	altData = new byte[altUncompressedLength];
	if (altLength == altUncompressedLength)
	{
	    buffer.get(altData, 0, altLength);
	}
	else
	{
	    byte[] tempaltdata = new byte[altLength];
	    buffer.get(tempaltdata, 0, altLength);
	    WhiteBoardJNIBinder.JNIJTCUncompress(tempaltdata, altData);
	}
    }

    public final void write(ByteBuffer buffer)
    {
	buffer.order(ByteOrder.LITTLE_ENDIAN);

	buffer.putInt(enabled ? 1 : 0);
	buffer.putInt(visible ? 1 : 0);
	buffer.putInt(x);
	buffer.putInt(y);
	// Each uncompressed length is written twice, as both stored and uncompressed, so read takes
	// the raw-copy branch for both payloads.
	buffer.putInt(uncompressedLength);
	buffer.putInt(uncompressedLength);
	buffer.putInt(altUncompressedLength);
	buffer.putInt(altUncompressedLength);
	buffer.put(data, 0, uncompressedLength);
	buffer.put(altData, 0, altUncompressedLength);
    }

    /**
     * Throws BufferUnderflowException for a negative length or one larger than the bytes
     * remaining.
     */
    private static void checkLength(int length, ByteBuffer buffer)
    {
	if (length < 0 || length > buffer.remaining())
	{
	    throw new BufferUnderflowException();
	}
    }
}
