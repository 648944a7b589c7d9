/*
 * On each edit of one password field, logs the changed range and passes the owner's activity, the
 * watched EditText, and the start and count to EventDispatcher.checkPasswordInput.
 */
package belrenor.cloud.ux.common;

import android.util.Log;
import android.widget.EditText;

import belrenor.cloud.callback.TextWatcherCallback;
import belrenor.cloud.util.EventDispatcher;

/**
 * 规则检测
 */
final class RuleCheckWatcher implements TextWatcherCallback {
    private PasswordEditFields owner;
    private EditText editText;

    RuleCheckWatcher(PasswordEditFields owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public final void onTextChanged(String value, int start, int count) {
        Log.v("ccc", "doRuleCheck: start:" + start + ", count:" + count);
        // The owner's menuClick must already be set, because the activity is reached through it on
        // every keystroke.
        EventDispatcher.checkPasswordInput(owner.menuClick.activity, this.editText, start, count);
    }
}
