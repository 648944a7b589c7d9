/*
 * Handles the server's answer to adding a black- or white-list entry started by BWEditCallback. On
 * success it closes the edit dialog and puts the returned name and URL first in browser.entities.
 * It then either rebuilds the pages or, while loaded is false, hands the whole list to the current
 * adapter. On failure the server message is shown. In both cases the selection count and select
 * state are refreshed afterwards.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;

import belrenor.cloud.http.ResultCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudBWEntity;
import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.http.entity.CloudInnerBWInfoEntity;
import belrenor.cloud.ux.CloudActivity;

final class AddBWCallback implements ResultCallback {
    private BWEditCallback owner;

    AddBWCallback(BWEditCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(ResultCode resultCode, Object obj) {
        CloudActivity.getInstance().sendMessage(2, new Object[0]);
        String logText = owner.browser.whiteList ? "新增白名单结果:" : "新增黑名单结果:";
        Log.v("ccc", logText + resultCode + ", obj:" + obj);
        if (resultCode == ResultCode.Succ) {
            Log.v("ccc", owner.browser.whiteList ? "新增成功白名单" : "新增成功黑名单");
            owner.browser.confirmDialog.dismiss();
            CloudBWEntity entity = (CloudBWEntity) obj;
            CloudInnerBWInfoEntity newEntity = new CloudInnerBWInfoEntity();
            newEntity.setName(entity.getName());
            newEntity.setUrl(entity.getUrl());
            // Index 0 puts the new entry at the front, which is why currentPage goes back to 1,
            // the page that now holds it.
            owner.browser.entities.add(0, newEntity);
            owner.browser.currentPage = 1;
            owner.browser.updateViewVisibility(false);
            if (owner.browser.loaded) {
                Log.v("ccc", "新增 gird已经初始化");
                owner.browser.paginate(owner.browser.entities);
                owner.browser.refreshList();
                owner.browser.rebuildPages();
            } else {
                Log.v("ccc", "新增 gird未初始化");
                owner.browser.getCurrentAdapter().setShowDataList(owner.browser.entities);
            }
        } else {
            logText = owner.browser.whiteList ? "新增失败白名单:" : "新增失败黑名单:";
            Log.v("ccc", logText + ((CloudEntity) obj).getMessage());
            owner.browser.showToast(((CloudEntity) obj).getMessage());
        }
        owner.browser.notifySelectionCount();
        owner.browser.refreshSelectState();
    }
}
