/*
 * Handles the result of deleting the selected black/white-list entries. It sends message 2 and
 * closes the action dialog first, whatever the result. On success it removes the current adapter's
 * selected items from browser.entities, then refreshes visibility, the page split, the list and
 * the pages. On failure it shows the server message. The selection count and select state are
 * refreshed in both cases.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;

import java.util.List;

import belrenor.cloud.http.ResultCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.http.entity.CloudInnerBWInfoEntity;
import belrenor.cloud.ux.CloudActivity;

final class DeleteBWCallback implements ResultCallback {
    private BWListBrowser browser;

    DeleteBWCallback(BWListBrowser browser) {
        this.browser = browser;
    }

    @Override
    public final void onResult(ResultCode result, Object obj) {
        CloudActivity.getInstance().sendMessage(2, new Object[0]);
        browser.actionDialog.dismiss();
        if (result == ResultCode.Succ) {
            Log.v("ccc", browser.whiteList ? "成功删除白名单" : "成功删除黑名单");
            // The selection is read when the answer arrives, so it has to be the one that was
            // sent.
            List<CloudInnerBWInfoEntity> selectedItems = browser.getCurrentAdapter().getSelectedDatas();
            for (int i = 0; i < selectedItems.size(); i++) {
                browser.entities.remove(selectedItems.get(i));
            }
            browser.updateViewVisibility(false);
            browser.paginate(browser.entities);
            browser.refreshList();
            browser.rebuildPages();
        } else {
            Log.v("ccc", (browser.whiteList ? "删除白名单失败:" : "删除黑名单失败:") + ((CloudEntity) obj).getMessage());
            browser.showToast(((CloudEntity) obj).getMessage());
        }
        browser.notifySelectionCount();
        browser.refreshSelectState();
    }
}
