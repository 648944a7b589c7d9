/*
 * Applies the result of deleting cloud users from AccountManagerFragment. On success it removes
 * the given entries from the adapter locally, updates the buttons and views, and passes the list
 * still shown to CloudHttpClient.updateSmbUserList. Failures end in a network toast or a remind
 * dialog.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;

import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.http.ResultCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.ux.CloudActivity;
import belrenor.cloud.util.ToastUtil;

final class DeleteCloudUserCallback implements ResultCallback {
    private AccountManagerFragment fragment;
    /**
     * Holds the entries that were sent for deletion; they are removed from the adapter only if the
     * server reports success.
     */
    private List devices;

    DeleteCloudUserCallback(AccountManagerFragment accountManagerFragment, List list) {
        this.fragment = accountManagerFragment;
        this.devices = list;
    }

    @Override
    public final void onResult(ResultCode resultCode, Object obj) {
        Log.v("ccc", "删除云盘用户的数据结果:" + resultCode);
        CloudActivity.getInstance().sendMessage(2, new Object[0]);
        // The selection dialog is closed on every result, before the branch on the code.
        this.fragment.selectDialog.dismiss();
        if (resultCode == ResultCode.Succ) {
            // The list is not fetched again; the deleted entries are dropped from the adapter in
            // place, and the remaining shown list is then handed to updateSmbUserList.
            this.fragment.adapter.deleteData(this.devices);
            this.fragment.adapter.clearSelection();
            this.fragment.updateButtonState();
            CloudHttpClient.getInstance().updateSmbUserList(this.fragment.adapter.getDataShowList());
            this.fragment.updateViewVisibility(false);
        } else if (resultCode == ResultCode.ErrNetWork) {
            ToastUtil.show(this.fragment.activity, this.fragment.getString(R.string.network_error));
        } else {
            // Here obj must be a CloudEntity so that its message can fill the dialog.
            this.fragment.showRemindDialog(this.fragment.getString(R.string.delete_cloud_user_failed), ((CloudEntity) obj).getMessage(), false);
        }
    }
}
