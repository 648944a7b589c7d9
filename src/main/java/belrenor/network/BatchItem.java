/*
 * Reads and writes one little-endian batch item record: eleven int header fields, then an optional
 * body chosen by the packet type. The header's length field decides whether a body follows at all.
 * PacketType's ordinal decides which body class parses it, either a DrawCommand or a DataPacket.
 * On write, the header goes out first, then whichever body field is set.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.ux.whiteboard.PacketType;

public final class BatchItem
{
    public int type;
    public int id;
    public int length;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public boolean visible = false;
    public int zOrder;
    public boolean locked = false;
    public boolean selected = false;
    public DrawCommand graph = null;
    public DataPacket canvasOption = null;

    /**
     * Fixed header size in bytes, compared against the length field in read to tell whether a body
     * follows.
     */
    public final static int getSize()
    {
	return 48;
    }

    public final void read(ByteBuffer buffer)
    {
	buffer.order(ByteOrder.LITTLE_ENDIAN);

	type = buffer.getInt();
	id = buffer.getInt();
	length = buffer.getInt();
	left = buffer.getInt();
	top = buffer.getInt();
	right = buffer.getInt();
	bottom = buffer.getInt();
	visible = buffer.getInt() != 0 ? true : false;
	zOrder = buffer.getInt();
	locked = buffer.getInt() != 0 ? true : false;
	selected = buffer.getInt() != 0 ? true : false;
	// Length counts the header too, so a body is parsed only when length exceeds 48; for example,
	// length 48 gives no body and length 60 does.
	if (length - getSize() > 0)
	{
	    // The type int is used as a PacketType ordinal, and types other than graph or canvas
	    // option leave both body fields null.
	    switch (PacketType.values()[type])
	    {
		case PT_GRAPH:
		    graph = new DrawCommand();
		    graph.read(buffer);
		    break;
		case PT_CANVAS_OPTION:
		    canvasOption = new DataPacket();
		    canvasOption.readFrom(buffer);
		    break;
	    }
	}
    }

    public final void write(ByteBuffer buffer)
    {
	buffer.order(ByteOrder.LITTLE_ENDIAN);

	buffer.putInt(type);
	buffer.putInt(id);
	buffer.putInt(length);
	buffer.putInt(left);
	buffer.putInt(top);
	buffer.putInt(right);
	buffer.putInt(bottom);
	buffer.putInt(visible ? 1 : 0);
	buffer.putInt(zOrder);
	buffer.putInt(locked ? 1 : 0);
	buffer.putInt(selected ? 1 : 0);
	// Graph wins when both bodies are set, so at most one body is written after the header.
	if (graph != null)
	{
	    graph.write(buffer);
	}
	else if (canvasOption != null)
	{
	    canvasOption.writeTo(buffer);
	}
    }
}
