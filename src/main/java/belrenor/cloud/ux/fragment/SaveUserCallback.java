/*
 * Receives the result of a save request for an account, and posts message 2 to the activity for
 * every outcome. On success it closes the dialog, updates the fragment's list in place and clears
 * its selection. It then hands the list to CloudHttpClient.updateSmbUserList and refreshes the
 * buttons and views. A network error shows a toast, and any other result shows a remind dialog
 * with the server's message.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.http.ResultCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.http.entity.CloudInnerSmbUserEntity;
import belrenor.cloud.http.entity.CloudSmbUserRespondEntity;
import belrenor.cloud.util.ToastUtil;
import belrenor.cloud.ux.CloudActivity;

final class SaveUserCallback implements ResultCallback {
    private AccountFormCallback owner;
    /**
     * The password typed in the form, kept here because it is written to the entity only after
     * success.
     */
    private String password;

    SaveUserCallback(AccountFormCallback accountFormCallback, String str) {
        this.owner = accountFormCallback;
        this.password = str;
    }

    @Override
    public final void onResult(ResultCode resultCode, Object obj) {
        Log.v("ccc", "获取" + (this.owner.fragment.loaded ? "添加" : "修改") + "云盘用户的数据结果:" + resultCode + ", obj:" + obj);
        CloudActivity.getInstance().sendMessage(2, new Object[0]);
        if (resultCode == ResultCode.Succ) {
            CloudInnerSmbUserEntity cloudInnerSmbUserEntity;
            this.owner.fragment.confirmDialog.dismiss();
            CloudSmbUserRespondEntity cloudSmbUserRespondEntity = (CloudSmbUserRespondEntity) obj;
            // When adding, a new entry is built from fixed default size and type values, the
            // account and nickname returned by the server, and the stored password. It is inserted
            // at position 0 so it shows first.
            if (this.owner.fragment.loaded) {
                cloudInnerSmbUserEntity = new CloudInnerSmbUserEntity();
                cloudInnerSmbUserEntity.setFilesize("4.00 KB");
                cloudInnerSmbUserEntity.setName(cloudSmbUserRespondEntity.getAccount());
                cloudInnerSmbUserEntity.setType("student");
                cloudInnerSmbUserEntity.setPassword(this.password);
                cloudInnerSmbUserEntity.setNoCovertFilesize("4");
                cloudInnerSmbUserEntity.setNickname(cloudSmbUserRespondEntity.getNickname());
                this.owner.fragment.adapter.getDataShowList().add(0, cloudInnerSmbUserEntity);
            } else {
                // When editing, the current user object is changed in place, so the shown list
                // sees the new password and nickname without the entry being replaced; the name is
                // left as it was.
                cloudInnerSmbUserEntity = this.owner.fragment.currentUser;
                cloudInnerSmbUserEntity.setPassword(this.password);
                cloudInnerSmbUserEntity.setNickname(cloudSmbUserRespondEntity.getNickname());
            }
            this.owner.fragment.adapter.clearSelection();
            this.owner.fragment.adapter.notifyDataSetChanged();
            CloudHttpClient.getInstance().updateSmbUserList(this.owner.fragment.adapter.getDataShowList());
            this.owner.fragment.updateButtonState();
            this.owner.fragment.updateViewVisibility(false);
        } else if (resultCode == ResultCode.ErrNetWork) {
            ToastUtil.show(this.owner.fragment.activity, this.owner.fragment.getString(R.string.network_error));
        } else {
            // For any other code, obj is cast to CloudEntity to get its message, and the title
            // depends on add or edit mode; the edit dialog stays open.
            this.owner.fragment.showRemindDialog(this.owner.fragment.getString(this.owner.fragment.loaded ? R.string.add_new_cloud_user_failed : R.string.update_cloud_user_failed), ((CloudEntity) obj).getMessage(), false);
        }
    }
}
