/*
 * Receives the full account list from the server and puts it into the fragment's adapter while
 * keeping the user's selection. It posts message 2 to the activity for every result.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;

import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.ResultCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.http.entity.CloudSmbUserListEntity;
import belrenor.cloud.util.ToastUtil;
import belrenor.cloud.ux.CloudActivity;

final class SmbUserListCallback implements ResultCallback {
    private AccountManagerFragment fragment;

    SmbUserListCallback(AccountManagerFragment accountManagerFragment) {
        this.fragment = accountManagerFragment;
    }

    @Override
    public final void onResult(ResultCode resultCode, Object obj) {
        Log.v("ccc", "获取所有云盘用户的数据结果:" + resultCode);
        CloudActivity.getInstance().sendMessage(2, new Object[0]);
        if (resultCode == ResultCode.Succ) {
            CloudSmbUserListEntity cloudSmbUserListEntity = (CloudSmbUserListEntity) obj;
            Log.v("ccc", "获取所有云盘用户的数据结果:" + cloudSmbUserListEntity);
            // The selection is read before setShowDataList replaces the data, so restoreSelection
            // can match the old selected entries against the new list.
            List userList = this.fragment.buildUserList(cloudSmbUserListEntity);
            List selectedDatas = this.fragment.adapter.getSelectedDatas();
            this.fragment.adapter.setShowDataList(userList);
            this.fragment.restoreSelection(selectedDatas, userList);
            this.fragment.updateButtonState();
            this.fragment.updateViewVisibility(false);
        } else if (resultCode == ResultCode.ErrNetWork) {
            ToastUtil.show(this.fragment.activity, this.fragment.getString(R.string.network_error));
            this.fragment.updateViewVisibility(true);
        } else {
            this.fragment.showRemindDialog(this.fragment.getString(R.string.get_deviceslist_failed), ((CloudEntity) obj).getMessage(), false);
        }
    }
}
