package belrenor.ux.minibar;

import android.view.View;
import android.widget.AdapterView;

import belrenor.network.TeacherJNIBinder;
import belrenor.teacher.form.AppInfo;

/**
 * Runs the tapped application, or opens the tapped website, on the students' machines.
 */
final class WebsiteItemClickListener implements AdapterView.OnItemClickListener {
	private FrmMinibarRemoteCommand owner;

	WebsiteItemClickListener(FrmMinibarRemoteCommand owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppInfo item = (AppInfo) owner.applicationsAdapter.getItem(position);
		// A position with no item does nothing and shows no toast.
		if (item == null) {
			return;
		}
		// The flag matches the list on screen: true runs an application, false opens a website;
		// the toast follows the same flag.
		TeacherJNIBinder.onCommandExecute(null, item.path, owner.inApplicationsView);
		owner.networkService.mTeacherJNIBinder.showToast(
				owner.inApplicationsView ? owner.launchCommandToast : owner.launchWebsiteToast);
	}
}
