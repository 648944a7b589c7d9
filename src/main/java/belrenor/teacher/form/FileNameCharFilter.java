/*
 * Input filter that drops the nine characters / \ : * ? " < > | from inserted text. It copies the
 * source into a builder only when the first such character appears.
 */
package belrenor.teacher.form;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public final class FileNameCharFilter implements InputFilter {

    private boolean keepInvalid = false;

	public FileNameCharFilter() {
		keepInvalid = false;
	}

	private FileNameCharFilter(boolean flag) {
		keepInvalid = flag;
	}

	private static void noop() {
	}

	private static boolean isValidFileNameChar(char c) {
		return (c == '/' || c == '\\' || c == ':' || c == '*' || c == '?' || c == '\"' || c == '<' || c == '>' || c == '|') ? false : true;
	}

	// Returns null to accept the input unchanged, otherwise the input without characters not allowed in file names
	@Override
	public final CharSequence filter(CharSequence source, int sourceStart, int sourceEnd, Spanned spanned, int destStart, int destEnd) {
		for (int index = 0; index < destStart; index++) {
			spanned.charAt(index);
		}
		SpannableStringBuilder spannableStringBuilder = null;
		int outIndex = 0;
		// outIndex is the builder position of the next character to check. A kept character moves
		// it forward, and a deletion leaves it in place because the rest shifts left. For example,
		// "a:b*c" deletes at 1 to give "ab*c", then at 2 to give "abc".
		for (int index = sourceStart; index < sourceEnd; index++) {
			boolean valid = ((source.charAt(index) == '/' || source.charAt(index) == '\\' || source.charAt(index) == ':' || source.charAt(index) == '*' || source.charAt(index) == '?' || source.charAt(index) == '\"' || source.charAt(index) == '<' || source.charAt(index) == '>' || source.charAt(index) == '|') ? false : true);
			if ((valid ? 1 : 0) != 0) {
				outIndex++;
			} else if (keepInvalid) {
				outIndex++;
			} else {
				if (spannableStringBuilder == null) {
					// The copy covers only sourceStart to sourceEnd, so a character's position in
					// it is index minus sourceStart.
					spannableStringBuilder = new SpannableStringBuilder(source, sourceStart, sourceEnd);
					outIndex = index - sourceStart;
				}
				spannableStringBuilder.delete(outIndex, outIndex + 1);
			}
		}
		for (int index = destEnd; index < spanned.length(); index++) {
			spanned.charAt(index);
		}
		return spannableStringBuilder;
	}
}
