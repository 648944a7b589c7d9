/*
 * Limits the nickname field to 64 bytes. After each change it measures the whole text and, when
 * the text is over the limit, shows a toast and removes the characters just inserted.
 */
package belrenor.cloud.ux.fragment;

import android.app.Activity;
import android.widget.EditText;

import belrenor.classroom.teacher.R;
import belrenor.cloud.callback.TextWatcherCallback;
import belrenor.cloud.util.ToastUtil;

final class NicknameTextCallback implements TextWatcherCallback {
    private AccountDialogProvider owner;
    private EditText editText;

    NicknameTextCallback(AccountDialogProvider accountDialogProvider, EditText editText) {
        this.owner = accountDialogProvider;
        this.editText = editText;
    }

    @Override
    public final void onTextChanged(String str, int i, int i2) {
        int tooLong = 0;
        AccountDialogProvider accountDialogProvider = this.owner;
        Activity activity = accountDialogProvider.fragment.activity;
        EditText editText = this.editText;
        String text = editText.getText().toString();
        // getBytes uses the platform default charset, which is UTF-8 on Android, so non-ASCII
        // characters count as several bytes; for example, 22 three-byte characters make 66 bytes
        // and trip the limit.
        int length = text.getBytes().length;
        String content = text;
        if (length > 64) {
            tooLong = 1;
        }
        // Revert the inserted characters when the nickname exceeds 64 bytes
        if ((tooLong != 0 ? R.string.length_must_not_be_greater_than_64 : 0) != 0) {
            ToastUtil.show(activity, R.string.length_must_not_be_greater_than_64);
            // i is the insertion start and i2 the count inserted. Removing that span and putting
            // the cursor at i restores the text as it was before the insertion; for example, start
            // 5 and count 3 drop characters 5 to 7.
            editText.setText(content.substring(0, i) + content.substring(i + i2, content.length()));
            editText.setSelection(i);
        }
    }
}
