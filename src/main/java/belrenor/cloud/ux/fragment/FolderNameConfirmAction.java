/*
 * Handles the one-field name dialog of the storage manager, both for creating a folder and for
 * renaming a file; the fragment's createFolderMode flag picks which. On confirm it rejects a null,
 * empty or all-space name with a toast. Otherwise it trims the name and sends it, together with
 * the input dialog, to the SMB browser on tab 0 or to the download browser on any other tab.
 */
package belrenor.cloud.ux.fragment;

import android.util.Log;

import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.cloud.callback.EditTextCallback;
import belrenor.cloud.util.EventDispatcher;
import belrenor.cloud.util.ToastUtil;

final class FolderNameConfirmAction implements EditTextCallback {
    private StorageManagerFragment owner;

    FolderNameConfirmAction(StorageManagerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final int getTitleResId() {
        return !owner.createFolderMode ? R.string.rename : R.string.create_folder;
    }

    @Override
    public final void onConfirm(List<String> inputs) {
        Log.v("ccc", owner.createFolderMode ? "文件夹创建:" : "文件夹重命名:" + (String) inputs.get(0));
        String name = inputs.get(0);
        // Null or empty input falls through to the please-input-name toast at the end.
        if ((name == null ? 1 : 0) == 0 && !name.isEmpty()) {
            if (EventDispatcher.isAllSpaces(name)) {
                ToastUtil.show(owner.activity, R.string.not_all_spaces);
                return;
            }
            // Surrounding spaces are removed, so " a " becomes "a".
            String trimmedName = name.trim();
            if (owner.createFolderMode) {
                if (owner.tabHost.getCurrentTab() == 0) {
                    owner.smbBrowser.createFolder(trimmedName, owner.inputDialog);
                    return;
                } else {
                    owner.downloadBrowser.createFolder(trimmedName, owner.inputDialog);
                    return;
                }
            } else if (owner.tabHost.getCurrentTab() == 0) {
                owner.smbBrowser.renameFile(trimmedName, owner.inputDialog);
                return;
            } else {
                owner.downloadBrowser.renameFile(trimmedName, owner.inputDialog);
                return;
            }
        }
        ToastUtil.show(owner.activity, R.string.frm_cloud_pls_input_name);
    }
}
