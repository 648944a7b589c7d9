/*
 * Text watcher for the rename field that undoes an edit containing special characters. It removes
 * the just-changed span from the text, puts the cursor where the edit began and shows a toast.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;
import android.widget.EditText;

import belrenor.classroom.teacher.R;
import belrenor.cloud.callback.TextWatcherCallback;
import belrenor.cloud.util.EventDispatcher;
import belrenor.cloud.util.ToastUtil;

final class SpecialCharTextWatcher implements TextWatcherCallback {
    private RenameDialogConfig owner;
    private EditText editText;

    SpecialCharTextWatcher(RenameDialogConfig owner, EditText text) {
        this.owner = owner;
        this.editText = text;
    }

    @Override
    public final void onTextChanged(String input, int start, int before) {
        Log.v("ccc", "doRuleCheck:" + input + ", start:" + start + ", count:" + before);
        if (EventDispatcher.containsSpecialChars(input)) {
            // Drop the newly entered text again
            String remaining = input.substring(0, start) + input.substring(start + before, input.length());
            editText.setText(remaining);
            editText.setSelection(start);
            ToastUtil.show(owner.owner.activity, R.string.not_include_special_char);
        }
    }
}
