/*
 * Reads and writes a data frame: a little-endian type code followed by one body chosen by that
 * code. The code is an ordinal into DataType and selects which of three public body fields is
 * built on read or serialized on write.
 */
package belrenor.network;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.ux.whiteboard.DataType;

public final class DataPacket {
	public int dataType;
	//0-3
	public CanvasFile canvasFile = null;
	public ForePicMessage foreground = null;
	public ItemBatch feedback = null;

	private static int byteSize() {
		return 4+4;
	}

	/**
	 * 读取缓冲区中的数据
	 * @param buf 缓冲区名称
	 */
	final public void readFrom(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		this.dataType = buf.getInt();

		// A code outside DataType's range throws ArrayIndexOutOfBoundsException.
		switch (DataType.values()[this.dataType]) {
		case DATA_SETFOREPIC:
			foreground = new ForePicMessage();
			foreground.read(buf);
			break;
		case DATA_SETCANVASFILE:
			canvasFile = new CanvasFile();
			canvasFile.read(buf);
			break;
		case DATA_FEEDBACK:
			feedback = new ItemBatch();
			feedback.read(buf);
			break;
		default:

		}
	}
	/**
	 * 将数据写入缓冲区
	 * @param buf 缓冲区名称
	 */
	final public void writeTo(ByteBuffer buf) {
		buf.order(ByteOrder.LITTLE_ENDIAN);
		buf.putInt(this.dataType);
		// The body field matching dataType must be set before writing, or this throws
		// NullPointerException after the type word has already been put.
		switch (DataType.values()[this.dataType]) {
		case DATA_SETFOREPIC:
			foreground.write(buf);
			break;
		case DATA_SETCANVASFILE:
			canvasFile.write(buf);
			break;
		case DATA_FEEDBACK:
			this.feedback.write(buf);
			break;
		default:

		}
	}
}
