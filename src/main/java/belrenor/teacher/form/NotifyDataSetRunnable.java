/*
 * Runnable that calls notifyDataSetChanged on the student list view's adapter each time it runs.
 */
package belrenor.teacher.form;

final class NotifyDataSetRunnable implements Runnable {

	NotifyDataSetRunnable(FrmFileReceiveStudentListContentView studentListView) {
		contentView = studentListView;
	}

	@Override
	public final void run() {
		contentView.adapter.notifyDataSetChanged();
	}

	private FrmFileReceiveStudentListContentView contentView;
}
