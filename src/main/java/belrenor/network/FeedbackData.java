/*
 * Decodes and encodes a feedback record: a type, a count, and count items, each prefixed by its
 * byte length and parsed as a DataPacket2. Both the count and each prefix are checked against the
 * bytes remaining before anything is allocated or read.
 */
package belrenor.network;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class FeedbackData
{
    public int feedbackType = 0;
    public int count = 0;
    public DataPacket2[] items = null;

    public final static int getSize()
    {
	return 8;
    }

    public final void read(ByteBuffer buffer)
    {
	buffer.order(ByteOrder.LITTLE_ENDIAN);

	feedbackType = buffer.getInt();
	count = buffer.getInt();
	// Each item needs at least its 4-byte prefix, so count can be at most remaining/4; for
	// example, 40 bytes allows up to 10 items.
	if (count < 0 || count > buffer.remaining() / 4)
	{
	    throw new BufferUnderflowException();
	}
	items = new DataPacket2[count];
	for (int i = 0; i < count; i++)
	{
	    // each item is prefixed by its own byte length
	    int length = buffer.getInt();
	    if (length < 0 || length > buffer.remaining())
	    {
		throw new BufferUnderflowException();
	    }
	    byte[] data = new byte[length];
	    buffer.get(data, 0, length);
	    // Each item is parsed from its own wrapped copy, so an item body that reads fewer bytes
	    // than its prefix cannot shift where the next item starts.
	    ByteBuffer bb = ByteBuffer.wrap(data);
	    items[i] = new DataPacket2();
	    items[i].read(bb);
	}
    }

    public final void write(ByteBuffer buffer)
    {
	buffer.order(ByteOrder.LITTLE_ENDIAN);

	buffer.putInt(feedbackType);
	buffer.putInt(count);
	// A null or empty items array writes only the two header ints, even when count is non-zero.
	if (items != null && items.length > 0)
	{
	    for (int i = 0; i < count; i++)
	    {
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		// The prefix comes from each item's own length field, and the loop relies on items having
		// at least count entries.
		buffer.putInt(items[i].length);
		items[i].write(buffer);
	    }
	}
    }
}
