/*
 * Click handler for an entry in the sort popup. It closes the popup and passes the clicked view to
 * the browser of the current tab: SMB on tab 0, download on tab 1, none on any other tab. It then
 * refreshes the fragment's menu. Click throttling comes from the ThrottledClickListener base
 * class.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;
import android.widget.PopupWindow;

import belrenor.cloud.ux.common.ThrottledClickListener;

final class PopupDismissClickListener extends ThrottledClickListener {
    private StorageManagerFragment owner;
    private PopupWindow popup;

    PopupDismissClickListener(StorageManagerFragment owner, PopupWindow popup) {
        super();
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public final void onThrottledClick(View view) {
        popup.dismiss();
        if (owner.tabHost.getCurrentTab() == 0) {
            owner.smbBrowser.onSortClick(view);
        } else if (owner.tabHost.getCurrentTab() == 1) {
            owner.downloadBrowser.onSortClick(view);
        }
        owner.refreshMenu();
    }
}
