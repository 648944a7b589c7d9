/*
 * Click handler that dispatches the student list view's submitCallback with no arguments. It
 * refreshes nothing itself.
 */
package belrenor.teacher.form;

import android.view.View;

final class RefreshClickListener
		implements android.view.View.OnClickListener {

	RefreshClickListener(FrmFileReceiveStudentListContentView studentListView) {
		contentView = studentListView;
	}

	@Override
	public final void onClick(View view) {
		contentView.submitCallback.dispatch(new Object[0]);
	}

	private FrmFileReceiveStudentListContentView contentView;
}
