/*
 * Handles taps on a website row's remove button. The button's tag holds the row index, which is
 * stored on the owning view as the pending index, and the matching entry's name is formatted into
 * the removal message before the confirmation dialog is shown.
 */
package belrenor.teacher.form;

import android.view.View;

import belrenor.ui.NoTextImageBtn;

final class AppInfoClickListener implements View.OnClickListener {

    AppInfoClickListener(FrmRemoteCommandWebSiteView$AppListAdapter listAdapter) {
        adapter = listAdapter;
    }

    public final void onClick(View view) {
        if (view instanceof NoTextImageBtn) {
            final int index = ((Integer) ((NoTextImageBtn) view).getTag()).intValue();
            AppInfo webInfo = null;
            // A tag of -1 or an empty adapter list leaves webInfo null, so no dialog is shown and
            // the pending index is left as it was.
            if (index != -1 && adapter._items.size() > 0) {
                adapter.view.pendingDeleteIndex = index;
                webInfo = (AppInfo) adapter.view.websites.get(index);
            }
            if (webInfo != null) {
                adapter.view.addDialog.setMessage(String.format(adapter.view.removeCommandText, new Object[]{webInfo.name}));
                adapter.view.addDialog.show();
            }
        }
    }

    // 成员变量
    private FrmRemoteCommandWebSiteView$AppListAdapter adapter;
}
