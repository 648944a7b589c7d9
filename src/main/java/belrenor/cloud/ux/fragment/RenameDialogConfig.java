/*
 * Configures the storage manager's name dialog: the label resource, the starting text and the
 * input rules for each field. For a rename it prefills the name of the first selected file in the
 * current tab's browser; in create-folder mode it gives no initial value. Each field is capped at
 * 256 characters and gets a watcher that strips special characters as they are typed.
 */
package belrenor.cloud.ux.fragment;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.cloud.callback.TextChangeWatcher;
import belrenor.cloud.http.entity.FileInfo;
import belrenor.cloud.util.FileUtils;
import belrenor.cloud.ux.common.DataListAdapter;
import belrenor.cloud.ux.common.EditFieldsBinder;

final class RenameDialogConfig implements EditFieldsBinder {
    final StorageManagerFragment owner;

    RenameDialogConfig(StorageManagerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final int getLabelsResId() {
        return R.array.name_dialog;
    }

    @Override
    public final void bindInputField(View view, int index) {
        EditText text = (EditText) view;
        String currentName = text.getText().toString();
        // Selects from the start of the text to the length of the extension-less name from
        // FileUtils, so typing replaces that part first.
        text.setSelection(0, FileUtils.getNameWithoutExtension(currentName).length());
        text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(256)});
        text.addTextChangedListener(new TextChangeWatcher(new SpecialCharTextWatcher(this, text)));
    }

    @Override
    public final String[] getInitialValues() {
        String[] names;
        if (!owner.createFolderMode) {
            FileInfo selected;
            if (owner.tabHost.getCurrentTab() == 0) {
                // A rename needs at least one selected item; get(0) takes the first of them.
                selected = (FileInfo) ((DataListAdapter) owner.smbBrowser.getAdapter()).getSelectedDatas().get(0);
            } else {
                selected = (FileInfo) owner.downloadBrowser.adapter.getSelectedDatas().get(0);
            }
            // Directory names carry a trailing separator that is not shown for editing
            names = new String[]{selected.IsDirectory ? selected.Name.substring(0, selected.Name.length() - 1) : selected.Name};
        } else {
            names = null;
        }
        return names;
    }

    @Override
    public final List<Integer> getReadOnlyIndexes() {
        return null;
    }
}
