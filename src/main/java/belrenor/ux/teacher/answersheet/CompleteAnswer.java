/*
 * Stores a fill-in-the-blank answer as one string in which blanks are separated by '\022' and an
 * empty blank is written as '\021'. A string of only these markers collapses to empty, which means
 * ungraded. splitBlanks and setBlanks convert between that string and a list of blanks, and
 * blankCache keeps the last list until setText, readFrom or reset clears it. The text goes to XML
 * as is, and to a binary record of type int 2, byte length, UTF-16 little-endian bytes without a
 * byte order mark, and a trailing zero byte.
 */
package belrenor.ux.teacher.answersheet;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class CompleteAnswer extends AnswerItem {
	private static String blankPlaceholder = "______";
	// marks an empty blank
	private static final char emptyChar = '\021';
	// separates blanks
	private static final char endChar = '\022';
	private List<String> blankCache = null;
	private String text;

	public CompleteAnswer() {
	}

	/**
	 * Index 0 with "x" gives "1.x"; with an empty context it gives "1.______".
	 */
	public static String formatNumberedBlank(int index, String context) {
		if (context.isEmpty()) {
			return String.valueOf(index + 1) + "." + blankPlaceholder;
		}
		return String.valueOf(index + 1) + "." + context;
	}

	private static String orPlaceholder(String s) {
		if (s.isEmpty()) {
			return blankPlaceholder;
		}
		return s;
	}

	/**
	 * ["a","","b"] becomes "a\022\021\022b"; ["",""] becomes "\021\022\021", which is all markers
	 * and so returns empty.
	 */
	private static String joinBlanks(List<String> blanks) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < blanks.size(); i++) {
			if (((String) blanks.get(i)).isEmpty()) {
				sb.append('\021');
			} else {
				sb.append((String) blanks.get(i));
			}
			sb.append('\022');
		}

		if (sb.length() > 0) {
			sb.delete(sb.length() - 1, sb.length());
		}
		String s = sb.toString();
		int i = 0;
		for (i = 0; (i < s.length()) && (('\021' == s.charAt(i))
				|| ('\022' == s.charAt(i)));) {
			i++;
		}

		// only markers and separators means no answer at all
		if (s.length() == i) {
			s = "";
		}
		return s;
	}

	/**
	 * Empty text gives pBlankCount empty blanks; otherwise the count comes only from the
	 * separators, one blank more than there are '\022' characters.
	 */
	static List<String> splitBlanks(String pText, int pBlankCount) {
		List<String> blanks = new ArrayList();
		if (pText.isEmpty()) {
			for (int i = 0; i < pBlankCount; i++) {
				blanks.add("");
			}
		} else {
			int beginIdx = 0;
			while (true) {
				int endIdx = pText.indexOf('\022', beginIdx);
				if (-1 == endIdx) {
					String context = pText.substring(beginIdx,
							pText.length());
					// A piece starting with the empty marker counts as an empty blank.
					if ('\021' == context.charAt(0)) {
						context = "";
					}
					blanks.add(context);
					break;
				}
				String context = pText.substring(beginIdx, endIdx);
				if ('\021' == context.charAt(0)) {
					context = "";
				}
				blanks.add(context);
				beginIdx = endIdx + 1;
			}
		}
		return blanks;
	}

	@Override
	public final Element toXml(Document doc) {
		Element xmlAnswerItem = null;
		if (!isGradable()) {
			return xmlAnswerItem;
		}

		xmlAnswerItem = doc.createElement("Answer");

		xmlAnswerItem.setTextContent(this.text);

		return xmlAnswerItem;
	}

	public final void setText(String pText) {
		this.text = AnswerSheetUtils.trimSpaces(pText);
		this.blankCache = null;
	}

	@Override
	public final void fromXml(String pVer, Element xml) {
		if (xml == null) {
			this.text = "";
			return;
		}

		this.text = xml.getTextContent();
		if (pVer.equals("1.0")) {
			// Version 1.0 text carries one leading character that is dropped; other versions keep
			// the text whole.
			this.text = this.text.substring(1, this.text.length());
		}
	}

	@Override
	public final void writeTo(ByteBuffer destBuf) {
		destBuf.putInt(2);

		int typeId = getTypeId();
		// Length of the UTF-16 bytes, so "ab" writes 4 and the record is 13 bytes, matching
		// getSerializedSize.
		destBuf.putInt(typeId);
		if (isGradable()) {
			try {
				destBuf.put(this.text.getBytes("UnicodeLittleUnmarked"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		destBuf.put((byte) 0);
	}

	/**
	 * The given list becomes the cache by reference, so later edits to it are seen by
	 * getBlankContexts.
	 */
	public final void setBlanks(List<String> blanks) {
		for (String blank : blanks) {
			AnswerSheetUtils.trimSpaces(blank);
		}

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < blanks.size(); i++) {
			if (((String) blanks.get(i)).isEmpty()) {
				sb.append('\021');
			} else {
				sb.append((String) blanks.get(i));
			}
			sb.append('\022');
		}

		if (sb.length() > 0) {
			sb.delete(sb.length() - 1, sb.length());
		}
		String s = sb.toString();
		int i = 0;
		for (i = 0; (i < s.length()) && (('\021' == s.charAt(i))
				|| ('\022' == s.charAt(i)));) {
			i++;
		}

		if (s.length() == i) {
			s = "";
		}
		this.text = s;

		this.blankCache = blanks;
	}

	@Override
	protected final int getTypeId() {
		if (!isGradable()) {
			return 0;
		}
		try {
			return this.text.getBytes("UnicodeLittleUnmarked").length;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// -1 is returned only if the charset is unavailable.
		return -1;
	}

	/**
	 * pBlankCount is used only when there is no cache and the text is empty; the returned list is
	 * the cache itself.
	 */
	public final List<String> getBlankContexts(int pBlankCount) {
		if (this.blankCache == null)
			this.blankCache = splitBlanks(this.text, pBlankCount);
		else {
			Log.d("<<XHL>>", "getBlankContexts use cache");
		}
		return this.blankCache;
	}

	@Override
	public final void readFrom(ByteBuffer srcBuf, Question q) {
		int dataLen = srcBuf.getInt();
		this.blankCache = null;
		if (dataLen == 0) {
			this.text = "";
		} else {
			// A negative or too large length throws before any bytes are taken.
			if (dataLen < 0 || dataLen > srcBuf.remaining()) {
				throw new BufferUnderflowException();
			}
			byte[] ncText = new byte[dataLen];
			srcBuf.get(ncText);

			try {
				this.text = new String(ncText, "UnicodeLittleUnmarked");

				// The question must be a CompleteQuestion, or the cast throws.
				int blankCount = ((CompleteQuestion) q).getBlankCount();

				List<String> blanks = getBlankContexts(blankCount);

				// pad with empty blanks up to the question's blank count
				int diff = blankCount - blanks.size();
				// Only too few blanks are fixed here; setBlanks rejoins the text and caches the
				// padded list. Extra blanks are kept.
				if (diff > 0) {
					for (int i = 0; i < diff; i++) {
						blanks.add("");
					}
					setBlanks(blanks);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		srcBuf.get();
	}

	/**
	 * Matches the leading int of writeTo and the CompleteQuestion style.
	 */
	@Override
	public final int getDataSize() {
		return 2;
	}

	/**
	 * Blanks ["a",""] give "1.a  2.______  ", with two spaces after each entry.
	 */
	public final String getDisplayText(int blankCount) {
		List<String> blanks = splitBlanks(this.text, blankCount);
		StringBuffer sb = new StringBuffer();
		if (blanks.size() > 1) {
			for (int i = 0; i < blanks.size(); i++) {
				sb.append(formatNumberedBlank(i,
						(String) blanks.get(i)) + "  ");
			}
		} else if (1 == blanks.size()) {
			sb.append(formatNumberedBlank(0,
					(String) blanks.get(0)) + "  ");
		}
		return sb.toString();
	}

	@Override
	public final Object clone() {
		return copy();
	}

	/**
	 * ["a",""] gives "a,______," with a comma after each blank, while a single blank gets no
	 * comma.
	 */
	public final String getFillText(int blankCount) {
		List<String> blanks = splitBlanks(this.text, blankCount);
		StringBuffer sb = new StringBuffer();
		if (blanks.size() > 1) {
			for (int i = 0; i < blanks.size(); i++) {
				sb.append(orPlaceholder((String) blanks.get(i)) + ",");
			}
		} else if (1 == blanks.size()) {
			sb.append(orPlaceholder((String) blanks.get(0)));
		}
		return sb.toString();
	}

	@Override
	public final boolean isGradable() {
		return (this.text != null) && (!this.text.isEmpty());
	}

	@Override
	public final void reset() {
		this.text = "";
		this.blankCache = null;
	}

	@Override
	public final boolean equals(Object e) {
		boolean equal = false;

		// The blank count comes from this answer's own text; the other answer is reached through
		// asChoiceAnswer.
		int count = this.text.split(String.valueOf('\022')).length;

		List<String> pBlanks = splitBlanks(this.text, count);

		AnswerItem otherAns = (AnswerItem) e;
		List<String> oBlanks = splitBlanks(otherAns.asChoiceAnswer().text,
				count);

		// each blank may list alternatives separated by [#]; one case-insensitive match per blank suffices
		for (int i = 0; i < count; i++) {
			String pa = (String) pBlanks.get(i);
			String oa = (String) oBlanks.get(i);
			String[] pas = pa.split("\\[#\\]");
			String[] oas = oa.split("\\[#\\]");

			equal = false;
			for (int j = 0; j < pas.length; j++) {
				for (int k = 0; k < oas.length; k++) {
					if (pas[j].compareToIgnoreCase(oas[k]) == 0) {
						equal = true;
						break;
					}
				}
				if (equal)
					break;
			}
			if (!equal) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Only the text is copied; the copy starts with no blank cache.
	 */
	@Override
	public final AnswerItem copy() {
		CompleteAnswer answer = new CompleteAnswer();
		answer.text = this.text;
		return answer;
	}

	@Override
	public final int getSerializedSize() {
		// Adds 9 to the UTF-16 byte length for the two ints and the trailing byte.
		return getTypeId() + 9;
	}

	@Override
	public final CompleteAnswer asChoiceAnswer() {
		return this;
	}

	public final String getText() {
		return this.text;
	}

	@Override
	public final String toString() {
		String str = "";
		str += "{class-CompleteAnswer}";

		str += "[Answer]";
		str += this.text;

		return str;
	}

	/**
	 * Static form of equals for two raw answer strings, with the blank count taken from the first
	 * string.
	 */
	public static boolean matchesAnswer(String pText1, String pText2) {
		String text1 = pText1;
		String text2 = pText2;

		String s = String.valueOf('\022');
		int count = text1.split(s).length;
		List<String> pBlanks1 = splitBlanks(text1, count);
		List<String> pBlanks2 = splitBlanks(text2, count);

		boolean equal = false;
		for (int i = 0; i < count; i++) {
			String pa = (String) pBlanks1.get(i);
			String oa = (String) pBlanks2.get(i);
			String[] pas = pa.split("\\[#\\]");
			String[] oas = oa.split("\\[#\\]");

			equal = false;
			for (int j = 0; j < pas.length; j++) {
				for (int k = 0; k < oas.length; k++) {
					if (pas[j].compareToIgnoreCase(oas[k]) == 0) {
						equal = true;
						break;
					}
				}
				if (equal)
					break;
			}
			if (!equal) {
				return false;
			}
		}
		return true;
	}
}
