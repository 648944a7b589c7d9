/*
 * Pairs a byte array with a count; the no-argument constructor starts with no array and zero
 * length.
 */
package belrenor.ux.teacher.answersheet;

public class ByteData {
	public int length;
	public byte[] data;

	public ByteData() {
		this.data = null;
		this.length = 0;
	}

	private ByteData(byte[] buf, int len) {
		this.data = buf;
		this.length = len;
	}
}
