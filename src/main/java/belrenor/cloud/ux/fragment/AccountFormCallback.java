/*
 * Validates the three dialog values and, when they pass, sends a save request for a new or an
 * edited account. Checks run in this order: account present, account at least 4 characters,
 * nickname empty or at least 4, then a duplicate check when adding or a no-change check when
 * editing, then password present. The first failure shows a toast and stops. On success a delayed
 * message 1 goes to the activity before the request, and SaveUserCallback receives the result.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;

import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.http.entity.CloudInnerSmbUserEntity;
import belrenor.cloud.callback.EditTextCallback;
import belrenor.cloud.ux.CloudActivity;

final class AccountFormCallback implements EditTextCallback {
    final AccountManagerFragment fragment;

    AccountFormCallback(AccountManagerFragment accountManagerFragment) {
        this.fragment = accountManagerFragment;
    }

    @Override
    public final int getTitleResId() {
        return this.fragment.loaded ? R.string.add_new_account : R.string.edit;
    }

    @Override
    public final void onConfirm(List<String> list) {
        Log.v("ccc", this.fragment.loaded ? "添加" : "修改云盘用户:" + ((String) list.get(0)) + ", " + ((String) list.get(2)));
        // Values arrive in the dialog's field order: account, password, nickname.
        String str = (String) list.get(0);
        String str2 = (String) list.get(1);
        String str3 = (String) list.get(2);
        if (str == null || str.isEmpty()) {
            this.fragment.showToast(R.string.please_enter_account);
        } else if (str.length() < 4) {
            this.fragment.showToast(R.string.account_length_must_not_be_less_than_4);
        } else if (str3.length() <= 0 || str3.length() >= 4) {
            if (this.fragment.loaded) {
                // When adding, the account name must not match any entry already shown in the
                // adapter; matching uses equals, so it is exact and case-sensitive.
                List dataShowList = this.fragment.adapter.getDataShowList();
                int size = dataShowList.size();
                for (int i = 0; i < size; i++) {
                    if (str.equals(((CloudInnerSmbUserEntity) dataShowList.get(i)).getName())) {
                        this.fragment.showToast(R.string.account_already_exists);
                        return;
                    }
                }
            } else {
                CloudInnerSmbUserEntity user = this.fragment.currentUser;
                // Nothing changed: close the dialog without sending a request
                if (user.getName().equals(str) && user.getPassword().equals(str2) && user.getNickname().equals(str3)) {
                    Log.v("ccc", "内容一样,直接返回");
                    this.fragment.confirmDialog.dismiss();
                    this.fragment.adapter.clearSelection();
                    this.fragment.adapter.notifyDataSetChanged();
                    this.fragment.updateButtonState();
                    return;
                }
            }
            // The password is checked only after the duplicate and no-change tests, so an edit
            // whose three values equal the stored ones closes without reaching this check.
            if (str2 == null || str2.isEmpty()) {
                this.fragment.showToast(R.string.please_enter_passwd);
            } else {
                // Message 1 is posted with a delay of 300 before the request, and SaveUserCallback
                // posts message 2 when the result arrives. The password is handed to the callback
                // so it can be stored on the entity after success.
                CloudActivity.getInstance().sendMessageDelayed(1, 300, new Object[0]);
                CloudHttpClient.getInstance().saveSmbUser(new SaveUserCallback(this, str2), this.fragment.loaded, str, str3, str2);
            }
        } else {
            this.fragment.showToast(R.string.nick_length_must_not_be_less_than_4);
        }
    }
}
