/*
 * Keeps the key field in step with the URL field: after each edit, the key becomes
 * MemberPolicyData.urlToKey of the whole URL text.
 */
package belrenor.teacher.form;

import android.text.Editable;
import android.text.TextWatcher;

import belrenor.app.MemberPolicyData;

final class UrlTextWatcher implements TextWatcher {
    private PolicyWebAddDialog dialog;

    UrlTextWatcher(PolicyWebAddDialog dialog) {
        this.dialog = dialog;
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void afterTextChanged(Editable s) {
        // A hand edit of the key is overwritten at the next URL change. The watcher sits only on
        // urlEdit, so writing keyEdit does not trigger it again.
        dialog.keyEdit.setText(MemberPolicyData.urlToKey(this.dialog.urlEdit.getText().toString()));
    }
}
