/*
 * Opens the detail dialog for a tapped row. The row position indexes websiteGroups directly, since
 * the adapter's count is that list's size. The group is set as the dialog's owner, the title is
 * refreshed, and then the dialog is shown.
 */
package belrenor.teacher.form;

import android.view.View;
import android.widget.AdapterView;

final class WebsiteItemClickListener implements AdapterView.OnItemClickListener {
    private PolicyWebsiteInfoForm form;

    WebsiteItemClickListener(PolicyWebsiteInfoForm form) {
        this.form = form;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        form.detailDialog.setOwner(form.websiteGroups.get(position));
        form.detailDialog.refreshTitle();
        form.detailDialog.show();
    }
}
