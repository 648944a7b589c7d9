/*
 * Opens the member detail dialog for a tapped row of a FrmAppPolicyMemberListView, loading the
 * member at the same index and refreshing the dialog before showing it.
 */
package belrenor.teacher.form;

import android.view.View;
import android.widget.AdapterView;

final class MemberListItemClickListener implements AdapterView.OnItemClickListener {
    private FrmAppPolicyMemberListView listView;

    MemberListItemClickListener(FrmAppPolicyMemberListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        listView.detailDialog.setMember(listView.memberItems.get(i));
        listView.detailDialog.refresh();
        listView.detailDialog.show();
    }
}
