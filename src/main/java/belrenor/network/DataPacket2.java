/*
 * Reads and writes a little-endian packet of twelve int header fields, followed by an optional
 * body for a graph, a canvas option or a thumbnail. Read parses a body only when the length field
 * exceeds getSize, picking the class by PacketType ordinal. FeedbackData reads each of its items
 * through this class. Write emits the header, then the first non-null body.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.ux.whiteboard.PacketType;

public final class DataPacket2
{
    public int type;
    public int id;
    public int size;
    public int length;
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean visible = false;
    public int zOrder;
    public boolean locked = false;
    public boolean hidden = false;
    public DrawCommand graph = null;
    public CanvasOptionData canvasOption = null;
    public ThumbnailData thumbnail = null;

    /**
     * The twelve 4-byte header ints total 48, the value compared against length in read.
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
	size = buffer.getInt();
	length = buffer.getInt();
	x = buffer.getInt();
	y = buffer.getInt();
	width = buffer.getInt();
	height = buffer.getInt();
	visible = buffer.getInt() != 0 ? true : false;
	zOrder = buffer.getInt();
	locked = buffer.getInt() != 0 ? true : false;
	hidden = buffer.getInt() != 0 ? true : false;
	// Length includes the header, so length 48 or less means no body follows; for example, 80
	// leaves 32 bytes of body.
	if (length - getSize() > 0)
	{
	    // The type int indexes PacketType by ordinal, and any other type reads no body even when
	    // length says one exists.
	    switch (PacketType.values()[type])
	    {
		case PT_GRAPH:
		    graph = new DrawCommand();
		    graph.read(buffer);
		    break;
		case PT_CANVAS_OPTION:
		    canvasOption = new CanvasOptionData();
		    canvasOption.read(buffer);
		    break;
		case PT_CANVAS_THUMBNAIL:
		    thumbnail = new ThumbnailData();
		    thumbnail.read(buffer);
		    break;
	    }
	}
    }

    public final void write(ByteBuffer buffer)
    {
	buffer.order(ByteOrder.LITTLE_ENDIAN);

	buffer.putInt(type);
	buffer.putInt(id);
	buffer.putInt(size);
	buffer.putInt(length);
	buffer.putInt(x);
	buffer.putInt(y);
	buffer.putInt(width);
	buffer.putInt(height);
	buffer.putInt(visible ? 1 : 0);
	buffer.putInt(zOrder);
	buffer.putInt(locked ? 1 : 0);
	buffer.putInt(hidden ? 1 : 0);
	// Only one body is written, checked in the order graph, canvas option, thumbnail.
	if (graph != null)
	{
	    graph.write(buffer);
	}
	else if (canvasOption != null)
	{
	    canvasOption.write(buffer);
	}
	else if (thumbnail != null)
	{
	    thumbnail.write(buffer);
	}
    }
}
