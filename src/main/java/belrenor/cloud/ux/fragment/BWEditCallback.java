/*
 * Receives the edit dialog's values, index 0 the URL and index 1 the site name. Depending on
 * browser.addMode, it either adds a new entry or updates browser.currentEntity. An empty URL stops
 * with a toast, while the name may be empty. Results arrive in AddBWCallback or UpdateBWCallback,
 * which reach the browser through this object.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;

import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.cloud.callback.EditTextCallback;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.ux.CloudActivity;
import belrenor.cloud.ux.common.DataListAdapter;

final class BWEditCallback implements EditTextCallback {

    final BWListBrowser browser;

    BWEditCallback(BWListBrowser browser) {
        this.browser = browser;
    }

    @Override
    public final void onConfirm(List<String> values) {
        Log.v("ccc", "网站名称:" + (String) values.get(1) + ", " + values.get(1).length() + ", 网址:" + (String) values.get(0) + ", " + values.get(0).length());
        String input = values.get(0);
        String name = values.get(1);
        if (input == null || input.isEmpty()) {
            browser.showToast(browser.getResources().getString(R.string.url_can_not_be_empty));
        } else if (browser.addMode) {
            CloudActivity.getInstance().sendMessageDelayed(1, 300, new Object[0]);
            CloudHttpClient.getInstance().addBWItem(new AddBWCallback(this), name, input, browser.whiteList);
        } else {
            DataListAdapter adapter = browser.getCurrentAdapter();
            String toCompare = browser.currentEntity.getUrl();
            String oldName = browser.currentEntity.getName();
            // When nothing changed, e.g. "a.com"/"A" confirmed as "a.com"/"A", the dialog closes
            // and selection is cleared without sending a request.
            if (toCompare.equals(input) && oldName.equals(name)) {
                browser.confirmDialog.dismiss();
                adapter.clearSelection();
                adapter.notifyDataSetChanged();
                browser.notifySelectionCount();
                browser.refreshSelectState();
                return;
            }
            CloudActivity.getInstance().sendMessageDelayed(1, 300, new Object[0]);
            // Sends both the old URL toCompare and the new input.
            CloudHttpClient.getInstance().updateBWItem(new UpdateBWCallback(this), name, toCompare, input, browser.whiteList);
        }
    }

    @Override
    public final int getTitleResId() {
        if (!browser.addMode) {
            return R.string.edit;
        }
        return R.string.add_new_address;
    }
}
