package belrenor.qizfile;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import belrenor.ui.BitmapLoader;
import belrenor.util.BufferStrings;

/**
 * A poll question: title, type, up to eight options and the right answer (bit i for option i; for
 * true/false 0 is true, 1 is false and -1 none).
 */
public final class Quiz
{
	/** Characters of the title and of each option in the data sent to the students. */
	private static final int TITLE_CHARS = 1024;
	private static final int OPTION_CHARS = 512;
	/**
	 * All MAX_OPTIONS fields always take room in DATA_SIZE, even when count is smaller.
	 */
	private static final int MAX_OPTIONS = 8;
	/** The size the poll library is started with (10268): seven ints, the title, eight options. */
	private static final int DATA_SIZE = 7 * 4 + (TITLE_CHARS + MAX_OPTIONS * OPTION_CHARS) * 2;

	public int id;
	public String title;
	public QuestionType type;
	public int mode;
	public int answer;
	/**
	 * Must not exceed MAX_OPTIONS or options.length, because getData writes this many options.
	 */
	public short count;
	public QuestionOption[] options;

	/**
	 * The question as the poll library takes it, little-endian: id, type, mode, answer, option
	 * count and two unused ints, then the title and each option as fixed UTF-16 fields.
	 */
	public final ByteBuffer getData()
	{
		ByteBuffer buffer = ByteBuffer.allocate(DATA_SIZE);
		// Without this, the ints would be written big-endian, the ByteBuffer default.
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.putInt(id);
		// The ordinal goes out, so QuestionType's order is part of this layout.
		buffer.putInt(type.ordinal());
		buffer.putInt(mode);
		buffer.putInt(answer);
		buffer.putInt(count);
		buffer.putInt(0);
		buffer.putInt(0);
		BufferStrings.putChars(buffer, BitmapLoader.copyToCharArray(title, TITLE_CHARS));
		// Option fields past count keep the zeros of the fresh allocation.
		for (int i = 0; i < count; i++)
		{
			BufferStrings.putChars(buffer, BitmapLoader.copyToCharArray(options[i].text, OPTION_CHARS));
		}
		// The buffer is not flipped: its position is after the last option written.
		return buffer;
	}
}
