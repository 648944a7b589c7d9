/*
 * Supplies the account edit dialog with its labels, initial values and per-field input rules, all
 * keyed on the fragment's loaded flag, which the toolbar sets true for adding and false for
 * editing. Field indexes are fixed: 0 is the account name, 1 the password and 2 the nickname. When
 * adding, no initial values are given and the name stays editable under an input checker. When
 * editing, the fields start from the fragment's current user and the name is read-only.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.entity.CloudInnerSmbUserEntity;
import belrenor.cloud.callback.TextChangeWatcher;
import belrenor.cloud.ux.common.RestrictedEditFieldsProvider;

final class AccountDialogProvider implements RestrictedEditFieldsProvider {
    final AccountManagerFragment fragment;

    AccountDialogProvider(AccountManagerFragment accountManagerFragment) {
        this.fragment = accountManagerFragment;
    }

    @Override
    public final int getLabelsResId() {
        return R.array.account_edit_dialog;
    }

    @Override
    public final void bindInputField(View view, int i) {
        // The name watcher is attached only when adding, since in edit mode index 0 is read-only
        // and never changes.
        if (i == 0 && this.fragment.loaded) {
            EditText editText = (EditText) view;
            editText.addTextChangedListener(new TextChangeWatcher(new NameTextCallback(this, editText)));
        } else if (i == 1) {
            EditText editText2 = (EditText) view;
            editText2.addTextChangedListener(new TextChangeWatcher(new PasswordTextCallback(this, editText2)));
        } else if (i == 2) {
            EditText editText3 = (EditText) view;
            editText3.addTextChangedListener(new TextChangeWatcher(new NicknameTextCallback(this, editText3)));
        }
    }

    @Override
    public final String[] getInitialValues() {
        // Null means no prefilled values, so the add form opens empty.
        if (this.fragment.loaded) {
            return null;
        }
        CloudInnerSmbUserEntity user = this.fragment.currentUser;
        return new String[]{user.getName(), user.getPassword(), user.getNickname()};
    }

    @Override
    public final List<Integer> getReadOnlyIndexes() {
        if (this.fragment.loaded) {
            return null;
        }
        List<Integer> arrayList = new ArrayList<>();
        arrayList.add(Integer.valueOf(0));
        return arrayList;
    }

    @Override
    public final List<Integer> getNoPasteIndexes() {
        // The password field at index 1 blocks paste in both modes.
        List<Integer> arrayList = new ArrayList<>();
        arrayList.add(Integer.valueOf(1));
        return arrayList;
    }
}
