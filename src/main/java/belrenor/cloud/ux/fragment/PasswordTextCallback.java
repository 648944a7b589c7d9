/*
 * Forwards each text change in the password field to EventDispatcher.checkPasswordInput, along
 * with the activity, the field, and the change's start and count. It is attached in both add and
 * edit mode.
 */
package belrenor.cloud.ux.fragment;

import android.widget.EditText;

import belrenor.cloud.callback.TextWatcherCallback;
import belrenor.cloud.util.EventDispatcher;

final class PasswordTextCallback implements TextWatcherCallback {
    private AccountDialogProvider owner;
    private EditText editText;

    PasswordTextCallback(AccountDialogProvider accountDialogProvider, EditText editText) {
        this.owner = accountDialogProvider;
        this.editText = editText;
    }

    @Override
    public final void onTextChanged(String str, int i, int i2) {
        EventDispatcher.checkPasswordInput(this.owner.fragment.activity, this.editText, i, i2);
    }
}
