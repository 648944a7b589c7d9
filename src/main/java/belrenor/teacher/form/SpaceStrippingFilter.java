/*
 * Input filter that removes the space character from inserted text, while tabs and other
 * whitespace pass through. It copies the source into a builder only at the first space.
 */
package belrenor.teacher.form;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public final class SpaceStrippingFilter implements InputFilter {

	private boolean allowSpaces = false;

	public SpaceStrippingFilter() {
	}

	private SpaceStrippingFilter(boolean flag) {
		allowSpaces = flag;
	}

	private static void noop() {
	}

	private static boolean isNotSpace(char c) {
		return c != ' ';
	}

	// Returns null to accept the input unchanged, otherwise the input without spaces
	@Override
	public final CharSequence filter(CharSequence source, int sourceStart, int sourceEnd, Spanned spanned, int destStart, int destEnd) {
		for (int index = 0; index < destStart; index++) {
			spanned.charAt(index);
		}
		SpannableStringBuilder spannableStringBuilder = null;
		int outIndex = 0;
		// outIndex is the builder position of the next character. A kept character moves it
		// forward, and a deletion leaves it in place since later characters shift left, so "a b c"
		// becomes "abc".
		for (int index = sourceStart; index < sourceEnd; index++) {
			if ((source.charAt(index) == ' ' ? 0 : 1) != 0) {
				outIndex++;
			} else if (allowSpaces) {
				outIndex++;
			} else {
				if (spannableStringBuilder == null) {
					spannableStringBuilder = new SpannableStringBuilder(source, sourceStart, sourceEnd);
					// This aligns outIndex with the copy, which starts at sourceStart.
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
