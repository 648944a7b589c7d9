/*
 * Forwards each text change in the account name field to EventDispatcher.checkAccountInput, along
 * with the activity, the field, and the change's start and count. It is attached only when adding
 * an account.
 */
package belrenor.cloud.ux.fragment;

import android.widget.EditText;

import belrenor.cloud.callback.TextWatcherCallback;
import belrenor.cloud.util.EventDispatcher;

final class NameTextCallback implements TextWatcherCallback {
    private AccountDialogProvider owner;
    private EditText editText;

    NameTextCallback(AccountDialogProvider accountDialogProvider, EditText editText) {
        this.owner = accountDialogProvider;
        this.editText = editText;
    }

    @Override
    public final void onTextChanged(String str, int i, int i2) {
        EventDispatcher.checkAccountInput(this.owner.fragment.activity, this.editText, i, i2);
    }
}
