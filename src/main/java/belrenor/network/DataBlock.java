/*
 * Holder for a byte array together with an offset and a length.
 */
package belrenor.network;

/**
 * 一块储存着信息的内存。
 */
public final class DataBlock {
	public int offset;
	
	public int length;
	
	/**
	 * 内存数据。
	 */
	public byte[] bytes;
}
