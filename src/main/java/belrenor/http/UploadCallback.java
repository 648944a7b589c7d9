/*
 * Turns the reply to an update-image POST into an UpdateResult: a null reply gives Failed, a reply
 * whose parsed errcode is 0 gives Succ, and any other errcode gives Failed; nothing is computed
 * when there is no listener.
 */
package belrenor.http;

import com.a.a.b_2;

import belrenor.http.entity.ResponseUpdateImageEntity;

final class UploadCallback implements ResponseCallback {

    private UpdateManager manager;
    private final b_2 listener;

    UploadCallback(UpdateManager updaterUpdateImpl, b_2 listener) {
        this.listener = listener;
    }

    @Override
    public final void onResponse(String json) {
        // 结果只在本地求出, 不会传给 listener
        if (listener == null || json == null) {
            if (listener != null) {
                UpdateResult result = UpdateResult.Failed;
            }
        } else if (((ResponseUpdateImageEntity) JsonUtil.fromJson(ResponseUpdateImageEntity.class, json)).getErrcode() == 0) {
            UpdateResult result = UpdateResult.Succ;
        } else {
            UpdateResult result = UpdateResult.Failed;
        }
    }
}
