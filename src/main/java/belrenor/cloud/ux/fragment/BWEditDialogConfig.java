/*
 * Configures the black/white-list edit dialog: labels come from a string array, each input field
 * gets a byte-length limit, and edit mode prefills values. getInitialValues returns the URL and
 * then the name, the order BWEditCallback reads them back, and returns null in add mode.
 */
package belrenor.cloud.ux.fragment;

import android.view.View;
import android.widget.EditText;

import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.cloud.callback.TextChangeWatcher;
import belrenor.cloud.ux.common.EditFieldsBinder;

final class BWEditDialogConfig implements EditFieldsBinder {

    final BWListBrowser browser;

    BWEditDialogConfig(BWListBrowser browser) {
        this.browser = browser;
    }

    @Override
    public final int getLabelsResId() {
        return R.array.black_white_edit_dialog;
    }

    @Override
    public final void bindInputField(View inputView, int position) {
        EditText editText = (EditText) inputView;
        editText.addTextChangedListener(
                new TextChangeWatcher(new ByteLengthLimiter(this, editText)));
    }

    @Override
    public final String[] getInitialValues() {
        if (!browser.addMode) {
            return new String[]{
                    browser.currentEntity.getUrl(), browser.currentEntity.getName()};
        }
        return null;
    }

    @Override
    public final List<Integer> getReadOnlyIndexes() {
        return null;
    }

}
