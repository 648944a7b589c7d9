/*
 * Checks every student row in the adapter, enables submitting for each member's MAC through the
 * native binder, and shows a toast saying submitting is enabled.
 */
package belrenor.teacher.form;

import android.view.View;

import belrenor.classroom.teacher.R;
import belrenor.network.ClientStatus;
import belrenor.network.FileReceiveManageJNIBinder;

final class SelectAllClickListener2
		implements android.view.View.OnClickListener {

	SelectAllClickListener2(FrmFileReceiveStudentListContentView studentListView) {
		contentView = studentListView;
	}

	@Override
	public final void onClick(View view) {
		contentView.adapter.SelectAll(true);
		// Each entry in members is cast to ClientStatus and its macAddress passed on as it is.
		for(int i = 0; i < contentView.members.size(); i++) {
				FileReceiveManageJNIBinder binder =
						contentView.mFileReceiveJNIBinder;
				FileReceiveManageJNIBinder.enableSubmit(((ClientStatus)contentView.members.get(i)).macAddress, true);
		}
		contentView.showToast(contentView.context.getString(R.string.frm_filereceive_toast_enabled));
	}

	private FrmFileReceiveStudentListContentView contentView;
}
