/*
 * On a storage tab switch, updates the highlight and opens the now-visible browser with a null
 * path. It clears the selection in the other browser, so a selection does not carry over from the
 * hidden tab.
 */
package belrenor.cloud.ux.fragment;

import android.widget.TabHost;

final class DiskTabChangeListener implements TabHost.OnTabChangeListener {
    private StorageManagerFragment owner;

    DiskTabChangeListener(StorageManagerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onTabChanged(String tabTag) {
        owner.updateTabHighlight(tabTag);
        if (owner.tabHost.getCurrentTab() == 0) {
            owner.smbBrowser.openPath((String) null);
            owner.downloadBrowser.resetSelection();
            return;
        }
        owner.downloadBrowser.openPath((String) null);
        owner.smbBrowser.resetSelection();
    }
}
