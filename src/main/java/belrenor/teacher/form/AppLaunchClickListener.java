/*
 * Handles taps on a website row's edit button. The button's tag holds the row index, which is
 * recorded on the owning view as the pending index. The dialog is titled for editing, filled with
 * that entry's name, path and index, and then shown.
 */
package belrenor.teacher.form;

import android.view.View;

import belrenor.ui.NoTextImageBtn;

final class AppLaunchClickListener implements View.OnClickListener {

    AppLaunchClickListener(FrmRemoteCommandWebSiteView$AppListAdapter listAdapter) {
        adapter = listAdapter;
    }

    public final void onClick(View view) {
        if (view instanceof NoTextImageBtn) {
            final int index = ((Integer) ((NoTextImageBtn) view).getTag()).intValue();
            AppInfo item = null;
            // A tag of -1 or an empty adapter list means nothing is looked up and no dialog opens.
            if (index != -1 && adapter._items.size() > 0) {
                adapter.view.pendingDeleteIndex = index;
                item = (AppInfo) adapter.view.websites.get(index);
            }
            if (item != null) {
                adapter.view.websiteDialog.setTitle(adapter.view.editTitle);
                adapter.view.websiteDialog.fillFields(item.name, item.path, index);
                adapter.view.websiteDialog.show();
            }
        }
    }

    // 成员变量
    private FrmRemoteCommandWebSiteView$AppListAdapter adapter;
}
