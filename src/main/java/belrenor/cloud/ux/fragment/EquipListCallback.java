/*
 * Handles the answer to FollowDevicesFragment's device-list request. On success it builds the
 * list, gives it to the adapter, restores the earlier selection and redraws. A network error shows
 * a toast and enables the complete button; any other failure opens a reminder dialog with the
 * server's message.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.ResultCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.http.entity.CloudEquipListEntity;
import belrenor.cloud.http.entity.CloudInnerEquipInfoEntity;
import belrenor.cloud.util.ToastUtil;
import belrenor.cloud.ux.CloudActivity;

final class EquipListCallback implements ResultCallback {
    private FollowDevicesFragment fragment;

    EquipListCallback(FollowDevicesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(ResultCode resultCode, Object data) {
        Log.v("ccc", "获取所有使用者的数据结果:" + resultCode + " obj:" + data);
        // Message 2 goes to CloudActivity for every result code, before any branching.
        CloudActivity.getInstance().sendMessage(2, new Object[0]);
        CloudEquipListEntity listEntity;
        CloudInnerEquipInfoEntity selectedEntity;
        if (resultCode == ResultCode.Succ) {
            listEntity = (CloudEquipListEntity) data;

            // The entity returned here is the one restoreSelection looks for in deviceList.
            // notifyDataSetChanged runs after both calls, so the redraw shows the restored
            // selection.
            selectedEntity = this.fragment.prepareDeviceList(listEntity);
            this.fragment.adapter.setShowDataList(this.fragment.deviceList);
            this.fragment.restoreSelection(selectedEntity, this.fragment.deviceList);
            this.fragment.adapter.notifyDataSetChanged();
            this.fragment.setCompleteEnabled(false);
        } else if (resultCode == ResultCode.ErrNetWork) {
            ToastUtil.show(this.fragment.activity, this.fragment.getString(R.string.network_error));
            this.fragment.setCompleteEnabled(true);
        } else {
            // On any other failure, data is cast to CloudEntity to read its message.
            this.fragment.showRemindDialog(this.fragment.getString(R.string.get_deviceslist_failed), ((CloudEntity) data).getMessage(), false);
        }
    }
}
