/*
 * Handles a long press on a grid cell. It makes sure the pressed item is selected, makes it the
 * browser's current entity, clears addMode and opens the confirm dialog for it.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import belrenor.cloud.http.entity.CloudInnerBWInfoEntity;
import belrenor.cloud.ux.common.DataListAdapter;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private BWListBrowser browser;

    ItemLongClickListener(BWListBrowser bWListBrowser) {
        this.browser = bWListBrowser;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
        DataListAdapter adapter = this.browser.getCurrentAdapter();
        // setPickSelected is called only when the position is not already in the selected list, so
        // an existing selection stays as it is.
        if (!adapter.getSelectedList().contains(Integer.valueOf(i))) {
            adapter.setPickSelected(i);
        }
        this.browser.currentEntity = (CloudInnerBWInfoEntity) adapter.getItem(i);
        this.browser.notifySelectionCount();
        this.browser.refreshSelectState();
        this.browser.addMode = false;
        Log.v("ccc", "长按:" + this.browser.currentEntity);
        this.browser.showConfirmDialog();
        // Returning true consumes the long press, so the regular item click does not also fire.
        return true;
    }
}
