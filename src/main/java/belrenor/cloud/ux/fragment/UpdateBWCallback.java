/*
 * Handles the result of editing one black/white-list entry. On success it closes the edit dialog
 * and copies the returned name and URL into browser.currentEntity in place, so the entry keeps its
 * position and page. It then clears the selection and redraws the adapter. On failure the server
 * message is shown as a toast.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;

import belrenor.cloud.http.ResultCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudBWEntity;
import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.http.entity.CloudInnerBWInfoEntity;
import belrenor.cloud.ux.CloudActivity;

final class UpdateBWCallback implements ResultCallback {
    private BWEditCallback owner;

    UpdateBWCallback(BWEditCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(ResultCode resultCode, Object obj) {
        CloudActivity.getInstance().sendMessage(2, new Object[0]);
        String logText = owner.browser.whiteList ? "更新白名单结果:" : "更新黑名单结果:";
        Log.v("ccc",  logText + resultCode + ", obj:" + obj);
        if (resultCode == ResultCode.Succ) {
            Log.v("ccc", owner.browser.whiteList ? "更新成功白名单" : "更新成功黑名单");
            owner.browser.confirmDialog.dismiss();
            CloudBWEntity entity = (CloudBWEntity) obj;
            // currentEntity has to still be the entry opened for editing when the answer arrives.
            CloudInnerBWInfoEntity currentEntity = owner.browser.currentEntity;
            currentEntity.setName(entity.getName());
            currentEntity.setUrl(entity.getUrl());
            owner.browser.getCurrentAdapter().clearSelection();
            owner.browser.getCurrentAdapter().notifyDataSetChanged();
        } else {
            logText = owner.browser.whiteList ? "更新失败白名单:" : "更新失败黑名单:";
            Log.v("ccc", logText + ((CloudEntity) obj).getMessage());
            owner.browser.showToast(((CloudEntity) obj).getMessage());
        }
        owner.browser.notifySelectionCount();
        owner.browser.refreshSelectState();
    }
}
