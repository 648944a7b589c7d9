/*
 * Limits an edit field to 255 bytes of text in the platform default charset, measured after each
 * change. When the limit is passed, it shows a toast, removes the count characters inserted at
 * start, and puts the cursor back at start.
 */
package belrenor.cloud.ux.fragment;

import android.content.Context;
import android.widget.EditText;

import belrenor.classroom.teacher.R;
import belrenor.cloud.callback.TextWatcherCallback;
import belrenor.cloud.util.ToastUtil;

final class ByteLengthLimiter implements TextWatcherCallback {
    private EditText editText;
    private BWEditDialogConfig config;

    ByteLengthLimiter(BWEditDialogConfig config, EditText editText) {
        this.config = config;
        this.editText = editText;
    }

    @Override
    public final void onTextChanged(String constraint, int start, int count) {
        Context context = config.browser.context;
        EditText editText = this.editText;
        String text = editText.getText().toString();
        int messageRes = 0;
        // Bytes are counted, not characters; with Android's default UTF-8, a three-byte character
        // adds 3, so 86 such characters (258 bytes) already exceed the limit.
        if (text.getBytes().length > 255) {
            messageRes = R.string.length_must_not_be_greater_than_255;
        }
        if (messageRes != 0) {
            ToastUtil.show(context, R.string.length_must_not_be_greater_than_255);
            // drop the characters that were just inserted
            editText.setText(text.substring(0, start) + text.substring(start + count, text.length()));
            editText.setSelection(start);
        }
    }
}
