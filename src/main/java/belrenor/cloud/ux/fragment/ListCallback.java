package belrenor.cloud.ux.fragment;

import java.util.ArrayList;
import java.util.Collections;

import belrenor.cloud.http.ResultCallback;
import belrenor.cloud.http.ResultCode;
import belrenor.cloud.http.entity.CloudBWListEntity;
import belrenor.cloud.http.entity.CloudEntity;
import belrenor.cloud.http.entity.CloudInnerBWInfoEntity;
import belrenor.cloud.ux.CloudActivity;

/**
 * The black or white list from the access point: sorted by name and paged into the browser. Until
 * the page size is known (loaded), the first page just shows the whole list, and EntityDataSource
 * pages it once it has measured an item.
 */
final class ListCallback implements ResultCallback {
    private BWListBrowser browser;

    ListCallback(BWListBrowser browser) {
        this.browser = browser;
    }

    @Override
    public final void onResult(ResultCode resultCode, Object obj) {
        // Message 2 is sent first, on success and failure alike.
        CloudActivity.getInstance().sendMessage(2, new Object[0]);
        if (resultCode == ResultCode.Succ) {
            CloudBWListEntity listEntity = (CloudBWListEntity) obj;
            // A null list becomes empty. The copy keeps the sort from reordering the entity's own
            // list.
            browser.entities = listEntity.getList() != null ? new ArrayList<CloudInnerBWInfoEntity>(listEntity.getList()) : new ArrayList<CloudInnerBWInfoEntity>();
            Collections.sort(browser.entities, browser.comparator);
            browser.updateViewVisibility(false);
            // Pages are rebuilt only once the page size is known; before that, the whole sorted
            // list goes to the first page.
            if (browser.loaded) {
                browser.paginate(browser.entities);
                browser.rebuildPages();
                browser.updatePageInfo();
            } else {
                browser.getCurrentAdapter().setShowDataList(browser.entities);
            }
        } else {
            browser.updateViewVisibility(true);
            // A toast appears only when the failure carries a CloudEntity.
            if (obj instanceof CloudEntity)
                browser.showToast(((CloudEntity) obj).getMessage());
        }
        // The selection count and select state are refreshed after every result.
        browser.notifySelectionCount();
        browser.refreshSelectState();
    }
}
