/*
 * Reads a message made of two fixed-width strings, a 64-byte name followed by an 896-byte text,
 * through BufferStrings.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.util.BufferStrings;

public final class MessageInfo
{
    public String name;
    public String text;

    /**
     * The total equals the two string widths, 64 + 896.
     */
    private final static int getSize()
    {
	return 960;
    }

    public final void read(ByteBuffer buffer)
    {
	buffer.order(ByteOrder.LITTLE_ENDIAN);

	// fixed-size string fields
	name = BufferStrings.readString(buffer, 64);
	text = BufferStrings.readString(buffer, 896);
    }
}
