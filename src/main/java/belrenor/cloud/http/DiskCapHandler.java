/*
 * Parses the disk capacity reply and caches it on the client as diskCap only when it names a
 * non-empty network address, then reports Succ with that cached object. A missing body, a nonzero
 * errorcode and an empty address all end in NoDisk, so callers cannot tell these three apart by
 * result code.
 */
package belrenor.cloud.http;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.entity.CloudDiskCapEntity;
import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.ux.CloudActivity;
import belrenor.cloud.ux.fragment.EquipJsonHelper;
import belrenor.http.ResponseCallback;

final class DiskCapHandler implements ResponseCallback {

    private CloudHttpClient service;
    private ResultCallback callback;

    DiskCapHandler(CloudHttpClient service, ResultCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void onResponse(String responseBody) {
        // The other handlers call notifyNullResponse here, but this one builds its own CloudEntity
        // carrying the network_error string from the CloudActivity instance and reports NoDisk.
        if (responseBody == null) {
            CloudEntity info = new CloudEntity();
            info.setMessage(CloudActivity.getInstance().getString(R.string.network_error));
            callback.onResult(ResultCode.NoDisk, info);
        } else {
            CloudDiskCapEntity info =
                    EquipJsonHelper.fromJson(CloudDiskCapEntity.class, responseBody);
            if (info.getErrorcode() == 0) {
                // When the address is empty, the reply counts as no disk even though errorcode is
                // 0, and diskCap keeps whatever value it held before.
                if (!info.getDisk().getNetwork_address().equals("")) {
                    service.diskCap = info;
                    callback.onResult(ResultCode.Succ, service.diskCap);
                } else
                    callback.onResult(ResultCode.NoDisk, info);
            } else callback.onResult(ResultCode.NoDisk, info);
        }
    }

}
