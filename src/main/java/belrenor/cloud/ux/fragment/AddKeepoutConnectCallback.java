/*
 * Reacts to the server's answer to a keep-out request for devices in DeviceManagerFragment. Every
 * answer first sends message 2 to CloudActivity. Success clears the selection and reloads the
 * device data; a network error shows a toast; any other code shows a remind dialog with the
 * server's message.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.ResultCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.ux.CloudActivity;
import belrenor.cloud.util.ToastUtil;

final class AddKeepoutConnectCallback implements ResultCallback {
    private DeviceManagerFragment fragment;

    AddKeepoutConnectCallback(DeviceManagerFragment deviceManagerFragment) {
        this.fragment = deviceManagerFragment;
    }

    @Override
    public final void onResult(ResultCode resultCode, Object obj) {
        Log.v("ccc", "加入禁止连接的数据结果:" + resultCode);
        CloudActivity.getInstance().sendMessage(2, new Object[0]);
        // On success the selection is cleared and the grid redrawn before loadData fetches again,
        // so no device stays marked after the change.
        if (resultCode == ResultCode.Succ) {
            this.fragment.deviceAdapter.clearSelection();
            this.fragment.deviceAdapter.notifyDataSetChanged();
            this.fragment.loadData();
        } else if (resultCode == ResultCode.ErrNetWork) {
            ToastUtil.show(this.fragment.activity, this.fragment.getString(R.string.network_error));
        } else {
            // For any code other than Succ or ErrNetWork, obj must be a CloudEntity; the cast
            // throws otherwise.
            Log.v("ccc", "加入禁止连接失败:" + ((CloudEntity) obj).getMessage());
            this.fragment.showRemindDialog(this.fragment.getString(R.string.operator_failed), ((CloudEntity) obj).getMessage());
        }
        // The loading flag stays true only after a network error; success and server-side failures
        // both set it false.
        this.fragment.loading = resultCode == ResultCode.ErrNetWork;
    }
}
