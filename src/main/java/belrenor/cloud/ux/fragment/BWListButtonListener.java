/*
 * Handles the select-all button and the page arrows of the black/white-list browser. Select-all
 * acts only when the current page has items. It sends Normal and AllCancel to AllSelect and
 * AllSelect to AllCancel, and changes the adapter selection to match. Each arrow moves currentPage
 * by one, rebuilds the pages, resets the state to Normal and moves the view pager.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;

import java.util.List;

import belrenor.cloud.util.DeviceSelectState;
import belrenor.classroom.teacher.R;
import belrenor.cloud.http.entity.CloudInnerBWInfoEntity;
import belrenor.cloud.ux.common.DataListAdapter;

final class BWListButtonListener implements View.OnClickListener {

    private BWListBrowser browser;

    BWListButtonListener(BWListBrowser browser) {
        this.browser = browser;
    }

    @Override
    public final void onClick(View view) {
        // The adapter is fetched once, for the page shown when the click arrives.
        DataListAdapter adapter = browser.getCurrentAdapter();
        switch (view.getId()) {
            case R.id.all_select_button:
                // currentPage is one-based and pageEntities is keyed by the zero-based index as a
                // string; e.g. page 2 is looked up under "1".
                List<CloudInnerBWInfoEntity> pageItems = browser.pageEntities.get((browser.currentPage - 1) + "");
                if (pageItems != null && !pageItems.isEmpty()) {
                    switch (browser.selectState) {
                        case Normal:
                            browser.updateSelectState(DeviceSelectState.AllSelect);
                            adapter.setSelectedAll();
                            break;
                        case AllSelect:
                            browser.updateSelectState(DeviceSelectState.AllCancel);
                            adapter.clearSelection();
                            break;
                        case AllCancel:
                            browser.updateSelectState(DeviceSelectState.AllSelect);
                            adapter.setSelectedAll();
                    }
                    browser.notifySelectionCount();
                    adapter.notifyDataSetChanged();
                    return;
                }
                return;
            case R.id.left_button:
                --browser.currentPage;
                browser.rebuildPages();
                browser.updateSelectState(DeviceSelectState.Normal);
                // The pager is zero-based, hence the minus one.
                browser.viewPager.setCurrentItem(browser.currentPage - 1);
                browser.notifySelectionCount();
                return;
            case R.id.right_button:
                ++browser.currentPage;
                browser.rebuildPages();
                browser.updateSelectState(DeviceSelectState.Normal);
                browser.viewPager.setCurrentItem(browser.currentPage - 1);
                browser.notifySelectionCount();
                return;
            default:
        }
    }

}
