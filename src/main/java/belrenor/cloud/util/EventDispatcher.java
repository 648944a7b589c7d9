package belrenor.cloud.util;

import android.content.Context;
import android.widget.EditText;

import belrenor.classroom.teacher.R;

/**
 * The text rules of the cloud screens' input fields. A field's watcher passes the start and length
 * of the text just inserted; text that breaks the rule is taken out again and a toast says why.
 */
public class EventDispatcher {

    /** Characters a file or folder name on the disk may not hold. */
    private static final String SPECIAL_CHARS = "\\/:*?\"<>|";

    /** Account names: letters, digits and underscore. */
    public static void checkAccountInput(Context context, EditText editText, int start, int count) {
        String text = editText.getText().toString();
        // Only the span just inserted is checked; the length bound keeps a count that reaches past
        // the text from indexing out of range.
        for (int i = start; i < start + count && i < text.length(); i++) {
            char c = text.charAt(i);
            // The c < 0x80 test keeps to ASCII, since isLetterOrDigit alone also accepts letters
            // and digits of other scripts.
            if (!(c < 0x80 && (Character.isLetterOrDigit(c) || c == '_'))) {
                undoInput(context, editText, text, start, count);
                return;
            }
        }
    }

    /** Passwords: visible ASCII characters, no spaces. */
    public static void checkPasswordInput(Context context, EditText editText, int start, int count) {
        String text = editText.getText().toString();
        for (int i = start; i < start + count && i < text.length(); i++) {
            char c = text.charAt(i);
            // Rejects space, control characters and everything past '~', so only 0x21 to 0x7E
            // pass.
            if (c <= ' ' || c > '~') {
                undoInput(context, editText, text, start, count);
                return;
            }
        }
    }

    private static void undoInput(Context context, EditText editText, String text, int start, int count) {
        // Cuts out the whole inserted span, not just the bad character, and puts the cursor where
        // the span began.
        editText.setText(text.substring(0, start) + text.substring(Math.min(start + count, text.length())));
        editText.setSelection(start);
        // Both rules show this same message.
        ToastUtil.show(context, R.string.not_include_special_char);
    }

    public static boolean containsSpecialChars(String name) {
        for (int i = 0; i < name.length(); i++) {
            if (SPECIAL_CHARS.indexOf(name.charAt(i)) >= 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAllSpaces(String text) {
        // Empty text is not all spaces; trim also strips tabs and any other character up to
        // U+0020.
        return text.length() > 0 && text.trim().length() == 0;
    }
}
