/*
 * InputFilter that removes / \ : * ? " < > | from inserted text and returns null when there is
 * none, which keeps the edit as typed. Instances made with the public constructor have
 * allowIllegalChars false and strip those characters.
 */
package belrenor.app;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public final class FileNameFilter implements InputFilter {
	private boolean allowIllegalChars;
	
	public FileNameFilter() {
	    this.allowIllegalChars = false;
	}
	
	private FileNameFilter(boolean bVal) {
	    this.allowIllegalChars = bVal;
	}

	private static void doNothing() {
	}

	private static boolean isFileNameChar(char ch) {
	    return ch != '/' && ch != '\\' && ch != ':' && ch != '*' && ch != '?' 
	    					&& ch != '"' && ch != '<' && ch != '>' && ch != '|';
	}

	@Override
	public final CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
		for (int i = 0; i < dstart; ++i) {
		    dst.charAt(i);
		}
		int i = 0;
		SpannableStringBuilder sb = null;
		for (int index = start; index < end; ++index) {
			char ch = src.charAt(index);
			if (isFileNameChar(ch)) {
				++i;
			} else {
				if (this.allowIllegalChars) {
					++i;
				} else {
					if (sb == null) {
						sb = new SpannableStringBuilder(src, start, end);
						// On the first rejected character the slice is copied and i is set to that
						// character's offset. After that, i counts the kept characters, so it
						// indexes the current character in sb. "a/b" yields "ab".
						i = index - start;
					}
					
					sb.delete(i, i+1);
				}
			}
		}
		for (i = dend; i < dst.length(); ++i) {
			dst.charAt(i);
		}
		return sb;
	}

}
