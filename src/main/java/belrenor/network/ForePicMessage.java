package belrenor.network;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ForePicMessage
{
    public int length;
    public int uncompressedLength;
    public byte[] data;

    public final static int getSize()
    {
	return 12;
    }

    public final void read(ByteBuffer buffer)
    {
	buffer.order(ByteOrder.LITTLE_ENDIAN);

	length = buffer.getInt();
	uncompressedLength = buffer.getInt();
	if (length < 0 || uncompressedLength < 0 || uncompressedLength > buffer.remaining())
	{
	    throw new BufferUnderflowException();
	}

	data = new byte[length];

	if (uncompressedLength == length)
	{
	    buffer.get(data, 0, uncompressedLength);
	}
	else
	{
	    byte[] tempdata = new byte[uncompressedLength];
	    buffer.get(tempdata, 0, uncompressedLength);

	    WhiteBoardJNIBinder.JNIJTCUncompress(tempdata, data);
	}
    }

    public final void write(ByteBuffer buffer)
    {
	buffer.order(ByteOrder.LITTLE_ENDIAN);

	buffer.putInt(length);
	buffer.putInt(uncompressedLength);
	buffer.put(data, 0, uncompressedLength);
    }
}
