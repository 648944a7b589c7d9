/*
 * Reads and writes the fixed 88-byte little-endian header that precedes a packet: four int fields,
 * an origin point, and a 64-byte name field. readFrom and writeTo handle the fields in the same
 * order, so the numeric fields survive a write followed by a read.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.util.BufferStrings;
import belrenor.ui.BitmapLoader;

public final class PacketHeader {
	public int sessionId;
	// 0- 3

	public int sequence;
	// 4- 7

	public int flags;
	// 8-11

	public int dataLength;
	//12-15

	public Point2 origin = new Point2();
	//16-23
	public String name = null;
	//24-87

	/**
	 * @return the byte size of PacketHeader
	 */
	public static int byteSize() {
		// 16 bytes of ints, 8 for the origin and 64 for the name, giving 88.
		return 4+4+4+4+8+64;
	}

	/**
	 * 从缓冲区中读取数据
	 * @param buf 缓冲区
	 */
	final public void readFrom(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		this.sessionId = buf.getInt();
		this.sequence = buf.getInt();
		this.flags = buf.getInt();
		this.dataLength = buf.getInt();
		this.origin.posX = buf.getInt();
		this.origin.posY = buf.getInt();
		this.name = BufferStrings.readString(buf, 64);
	}
	/***
	 * 将数据写入缓冲区
	 * @param buf  缓冲区
	 */
	final public void writeTo(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.putInt(this.sessionId);
		buf.putInt(this.sequence);
		buf.putInt(this.flags);
		buf.putInt(this.dataLength);
		buf.putInt(this.origin.posX);
		buf.putInt(this.origin.posY);
		// The name always takes exactly 64 bytes, and any unused bytes stay zero.
		byte[] names = new byte[64];
		ByteBuffer buffer = ByteBuffer.wrap(names);
		// A null name writes 64 zero bytes.
		if(name!=null){
			byte[] bytes = BitmapLoader.toNullTerminatedUtf16LeBytes(name);
			// Copies at most 62 bytes so the last two stay zero as a UTF-16 terminator; a
			// 40-character name (at least 80 bytes) is cut to its first 31 characters.
			buffer.put(bytes, 0, Math.min(bytes.length, names.length - 2));
		}

		buffer.rewind();
		buf.put(names);
	}
}
