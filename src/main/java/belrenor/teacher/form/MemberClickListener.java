/*
 * Opens the page's detail dialog for the tapped row, loaded with that member and its last report
 * data. The position indexes page.members directly, so the rows must match that list.
 */
package belrenor.teacher.form;

import android.view.View;
import android.widget.AdapterView;

import belrenor.network.ClientStatus;

final class MemberClickListener implements AdapterView.OnItemClickListener {

	private ClassModelMonitorPage page;

	MemberClickListener(ClassModelMonitorPage page) {
		this.page = page;
	}

	public final void onItemClick(AdapterView<?> adapterView, View view, int idx, long id) {
		ClientStatus member = this.page.members.get(idx);
		this.page.detailPanel.updateStatus(member, member.extendedInfo);
		this.page.detailPanel.refreshOptions();
		this.page.detailPanel.show();
	}
}
