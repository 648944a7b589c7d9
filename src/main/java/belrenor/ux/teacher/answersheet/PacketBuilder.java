/*
 * Builds a little-endian packet as a list of byte chunks. The first chunk is an 8-byte header
 * holding the constructor's int and then, at offset 4, the total length of the chunks added after
 * it. Each put method wraps one value in its own chunk, and addChunk raises that length.
 * appendPacket adds another builder's chunks by reference and raises their refCount instead of
 * copying them. toBytes joins the data of every chunk, in order, into one array.
 */
package belrenor.ux.teacher.answersheet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Vector;

import belrenor.ui.BitmapLoader;

public final class PacketBuilder
{
	/**
	 * Index 0 is always the header chunk; addChunk, appendPacket and getLength all read or write
	 * its length there.
	 */
	Vector<RefCountedBuffer> chunks = new Vector<RefCountedBuffer>();
	
	public PacketBuilder(int value)
	{
		// header chunk: the given value followed by a length field at offset 4
		RefCountedBuffer localRefCountedBuffer = new RefCountedBuffer(8);
		ByteBuffer localByteBuffer = ByteBuffer.wrap(localRefCountedBuffer.data);
		localByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		localByteBuffer.putInt(value);
		localByteBuffer.putInt(0);
		chunks.add(localRefCountedBuffer);
	}
	
	public final void addChunk(ByteData paramBytes)
	{
		RefCountedBuffer localRefCountedBuffer = new RefCountedBuffer();
		localRefCountedBuffer.data = paramBytes.data;
		localRefCountedBuffer.size = paramBytes.length;
		chunks.add(localRefCountedBuffer);
		ByteBuffer header = ByteBuffer.wrap(chunks.get(0).data);
		header.order(ByteOrder.LITTLE_ENDIAN);
		// The length counts only chunks after the header: new PacketBuilder(5), putInt(7) and
		// putString("ab") give 0 + 4 + 6 = 10.
		header.putInt(4, header.getInt(4) + paramBytes.length);
	}
	
	public final void appendPacket(PacketBuilder paramPacketBuilder)
	{
		int j = 0;
		// j sums the size of every chunk of the other builder, its header chunk included. Its
		// arrays are shared, so later length updates to the other builder's header also show in
		// this packet's bytes.
		for (int i = 0; i < paramPacketBuilder.chunks.size(); i++)
		{
			j += paramPacketBuilder.chunks.get(i).size;
			paramPacketBuilder.chunks.get(i).refCount++;
			chunks.add(paramPacketBuilder.chunks.get(i));
		}
		ByteBuffer header = ByteBuffer.wrap(chunks.get(0).data);
		header.order(ByteOrder.LITTLE_ENDIAN);
		header.putInt(4, header.getInt(4) + j);
	}

	public final ByteData toBytes()
	{
		int size = 0;
		for (int j = 0; j < chunks.size(); ++j)
		{
			size += chunks.get(j).size;
		}
		ByteData localBytes = new ByteData();
		localBytes.data = new byte[size];
		localBytes.length = size;
		ByteBuffer localByteBuffer = ByteBuffer.wrap(localBytes.data);
		localByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		for (int k = 0; k < chunks.size(); ++k)
		{
			localByteBuffer.put(chunks.get(k).data);
		}
		return localBytes;
	}

	public final void writeInt(int n)
	{
		// Same as putInt: one 4-byte little-endian chunk.
		putInt(n);
	}
	
	public final void putFloat(float value)
	{
		ByteData localBytes = new ByteData();
		localBytes.length = 4;
		localBytes.data = new byte[localBytes.length];
		ByteBuffer localByteBuffer = ByteBuffer.wrap(localBytes.data);
		localByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		localByteBuffer.putFloat(value);
		addChunk(localBytes);
	}

	public final void putInt(int value)
	{
		ByteData localBytes = new ByteData();
		localBytes.length = 4;
		localBytes.data = new byte[localBytes.length];
		ByteBuffer localByteBuffer = ByteBuffer.wrap(localBytes.data);
		localByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		localByteBuffer.putInt(value);
		addChunk(localBytes);
	}

	public final void putLong(long value)
	{
		ByteData localBytes = new ByteData();
		localBytes.length = 8;
		localBytes.data = new byte[localBytes.length];
		ByteBuffer localByteBuffer = ByteBuffer.wrap(localBytes.data);
		localByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		localByteBuffer.putLong(value);
		addChunk(localBytes);
	}
	
	public final void putString(String value)
	{
		ByteData localBytes = new ByteData();
		// Reserves two bytes per char plus two for the terminator, so "ab" takes (2 + 1) * 2 = 6
		// bytes.
		int i = 1 + value.length();
		localBytes.length = i << 1;
		localBytes.data = new byte[localBytes.length];
		ByteBuffer localByteBuffer = ByteBuffer.wrap(localBytes.data);
		localByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		localByteBuffer.put(BitmapLoader.toNullTerminatedUtf16LeBytes(value));
		addChunk(localBytes);
	}
	
	public final void putBytes6(byte[] value)
	{
		ByteData localBytes = new ByteData();
		localBytes.length = 6;
		localBytes.data = new byte[localBytes.length];
		ByteBuffer localByteBuffer = ByteBuffer.wrap(localBytes.data);
		localByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		// Copies exactly the first 6 bytes; a shorter array makes ByteBuffer.put throw
		// IndexOutOfBoundsException.
		localByteBuffer.put(value, 0, 6);
		addChunk(localBytes);
	}
	
	public final void putBytes16(byte[] value)
	{
		ByteData localBytes = new ByteData();
		localBytes.length = 16;
		localBytes.data = new byte[localBytes.length];
		ByteBuffer localByteBuffer = ByteBuffer.wrap(localBytes.data);
		localByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		// Copies exactly the first 16 bytes, with the same exception for a shorter array.
		localByteBuffer.put(value, 0, 16);
		addChunk(localBytes);
	}

	public final int getLength()
	{
		// Returns the length of the data after the header, not the size toBytes produces.
		ByteBuffer header = ByteBuffer.wrap(chunks.get(0).data);
		header.order(ByteOrder.LITTLE_ENDIAN);
		return header.getInt(4);
	}
}
