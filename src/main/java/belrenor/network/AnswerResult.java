/*
 * Fills the public fields from a buffer: a string read by BufferStrings.readString with 64 in
 * big-endian order, then answer and counts as little-endian ints, which are logged.
 */
package belrenor.network;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class AnswerResult {
	public String text;
	public int answer;
	public int counts;
	public int extra;

	public final void read(final ByteBuffer byteBuffer) {
		final ByteOrder bigEndian = ByteOrder.BIG_ENDIAN;
		byteBuffer.order(bigEndian);
		text = belrenor.util.BufferStrings.readString(byteBuffer, 64);
		// The caller's buffer is left in little-endian order after this returns.
		byteBuffer.order(bigEndian.LITTLE_ENDIAN);
		answer = byteBuffer.getInt();
		counts = byteBuffer.getInt();
        Log.d("java-hh", String.format("Answer: %d; Counts: %d", answer, counts));
	}
}
