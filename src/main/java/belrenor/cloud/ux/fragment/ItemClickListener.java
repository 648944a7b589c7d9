/*
 * Handles taps on a grid cell of the current page. The tap goes to the adapter's setPickSelected;
 * then the browser's current entity is chosen, and the selection count and state are refreshed.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;
import android.widget.AdapterView;

import belrenor.cloud.http.entity.CloudInnerBWInfoEntity;
import belrenor.cloud.ux.common.DataListAdapter;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    private BWListBrowser browser;

    ItemClickListener(BWListBrowser bWListBrowser) {
        this.browser = bWListBrowser;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        DataListAdapter adapter = this.browser.getCurrentAdapter();
        adapter.setPickSelected(i);
        // With exactly one selection, that selected entry becomes current. With none or several,
        // the tapped item is used instead.
        if (adapter.getSelectedList().size() == 1) {
            this.browser.currentEntity = (CloudInnerBWInfoEntity) adapter.getSelectedDatas().get(0);
        } else {
            this.browser.currentEntity = (CloudInnerBWInfoEntity) adapter.getItem(i);
        }
        this.browser.notifySelectionCount();
        this.browser.refreshSelectState();
    }
}
